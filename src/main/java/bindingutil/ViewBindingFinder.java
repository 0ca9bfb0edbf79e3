package bindingutil;

public class ViewBindingFinder extends viewbinding.ViewBindingFinder {
}
