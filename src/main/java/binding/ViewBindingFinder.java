package binding;

public class ViewBindingFinder extends viewbinding.ViewBindingFinder {
}
