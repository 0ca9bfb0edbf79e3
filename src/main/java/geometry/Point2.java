package geometry;

/**
 * Point type that PointSimplifier reads through its accessor.
 */
public interface Point2 {
    public double getX();

    public double getY();
}
