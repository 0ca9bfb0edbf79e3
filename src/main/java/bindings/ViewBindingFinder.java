package bindings;

public class ViewBindingFinder extends viewbinding.ViewBindingFinder {
}
