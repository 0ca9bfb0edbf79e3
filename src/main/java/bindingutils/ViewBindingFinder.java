package bindingutils;

public class ViewBindingFinder extends viewbinding.ViewBindingFinder {
}
