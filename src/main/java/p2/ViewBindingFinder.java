package p2;

public class ViewBindingFinder extends viewbinding.ViewBindingFinder {
}
