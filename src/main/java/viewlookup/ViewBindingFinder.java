package viewlookup;

public class ViewBindingFinder extends viewbinding.ViewBindingFinder {
}
