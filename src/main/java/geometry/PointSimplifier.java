package geometry;

public class PointSimplifier extends PathSimplifier
{
    /**
     * Any point that is not a Point2 throws ClassCastException.
     */
    private final PointAccessor _pointAccessor = new PointAccessor()
    {
        @Override
        public double getX(Object point)
        {
            return ((Point2) point).getX();
        }

        @Override
        public double getY(Object point)
        {
            return ((Point2) point).getY();
        }
    };

    public PointSimplifier(Object[] points)
    {
        super(points);
    }

    /**
     * Squared distance. For example, (0,0) to (3,4) gives 25.
     */
    @Override
    public double distance(Object point1,
                           Object point2)
    {
        double dx = _pointAccessor.getY(point1) - _pointAccessor.getY(point2);
        double dy = _pointAccessor.getX(point1) - _pointAccessor.getX(point2);
        return dx * dx + dy * dy;
    }

    /**
     * Squared distance from the point to the closest point on the segment. The projection t is
     * clamped to the segment ends. For the segment (0,0)-(2,0), point (1,1) gives t=0.5 and result
     * 1, and point (3,1) gives t=1.5, clamped to (2,0), result 2. A zero-length segment measures
     * to point1.
     */
    @Override
    public double perpendicularDistance(Object point,
                                        Object point1,
                                        Object point2)
    {
        double x = _pointAccessor.getY(point1);
        double y = _pointAccessor.getX(point1);
        double dx = _pointAccessor.getY(point2) - _pointAccessor.getY(point1);
        double dy = _pointAccessor.getX(point2) - _pointAccessor.getX(point1);
        if (dx != 0.0 || dy != 0.0)
        {
            double t = ((_pointAccessor.getY(point) - _pointAccessor.getY(point1)) * dx + (_pointAccessor.getX(point) - _pointAccessor.getX(point1)) * dy)
                    / (dx * dx + dy * dy);
            if (t > 1.0)
            {
                x = _pointAccessor.getY(point2);
                y = _pointAccessor.getX(point2);
            }
            else if (t > 0.0)
            {
                x += dx * t;
                y += dy * t;
            }
        }
        dx = _pointAccessor.getY(point) - x;
        dy = _pointAccessor.getX(point) - y;
        return dx * dx + dy * dy;
    }
}
