package p2;

public class a_2 extends viewbinding.ViewBindingFinder {
}
