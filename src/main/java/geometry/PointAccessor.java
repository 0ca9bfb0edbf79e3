package geometry;

/**
 * Reads coordinates from points stored as plain Object values.
 */
public interface PointAccessor
{
    double getX(Object point);
    double getY(Object point);
}
