package bindingsupport;

public class ViewBindingFinder extends viewbinding.ViewBindingFinder {
}
