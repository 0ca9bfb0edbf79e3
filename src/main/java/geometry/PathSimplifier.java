package geometry;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

/**
 * Simplifies a list of points. An optional radial distance filter first
 * drops points that lie close to the previously kept point, then the
 * Ramer-Douglas-Peucker algorithm drops points that lie close to the
 * segment between the points it keeps. Distances and tolerances are
 * compared squared.
 */
abstract class PathSimplifier
{
    /**
     * Span of indices into the point array; both ends are kept points, and only the indices
     * strictly between them are tested.
     */
    private static class Segment
    {
        int start;
        int end;

        private Segment(int s, int e)
        {
            this.start = s;
            this.end = e;
        }
    }

    /**
     * The runtime type of this array sets the type of every array returned, and the array itself
     * is filled when it is long enough.
     */
    private Object[] points;

    protected PathSimplifier(Object[] points)
    {
        this.points = points;
    }

    /**
     * Needs at least one point. Segments wait on a list rather than the call stack, so long paths
     * cannot overflow it. Marking kept indices in a bit set returns them in their original order.
     */
    Object[] douglasPeucker(Object[] points,
                            double tolerance)
    {
        BitSet bits = new BitSet(points.length);
        bits.set(0);
        bits.set(points.length - 1);
        List<Segment> segments = new ArrayList<Segment>();
        segments.add(new Segment(0, points.length - 1));
        while (!segments.isEmpty())
        {
            Segment segment = segments.remove(segments.size() - 1);
            int index = -1;
            double dist = 0.0;
            // A segment with no interior points leaves dist at 0 and is never split. On ties the
            // earliest farthest index wins.
            for (int i = segment.start + 1; i < segment.end; i++)
            {
                double delta = perpendicularDistance(
                        points[i],
                        points[segment.start],
                        points[segment.end]);
                if (delta > dist)
                {
                    index = i;
                    dist = delta;
                }
            }
            // The tolerance is compared with squared distances, so it must be squared already.
            if (dist > tolerance)
            {
                bits.set(index);
                segments.add(new Segment(segment.start, index));
                segments.add(new Segment(index, segment.end));
            }
        }
        List<Object> result = new ArrayList<Object>(bits.cardinality());
        for (int i = bits.nextSetBit(0); i >= 0; i = bits.nextSetBit(i + 1))
        {
            result.add(points[i]);
        }
        // Standard toArray behavior: if this.points is longer than the result, the slot after the
        // last kept point is set to null.
        return result.toArray(this.points);
    }

    public Object[] simplify(Object[] points,
                             double tolerance,
                             boolean radialFilter)
    {
        // A null array or one of two points or fewer comes back unchanged.
        if (points != null && points.length > 2)
        {
            // Both filters compare squared distances. For example, a tolerance of 3 becomes 9.
            double toleranceSquared = tolerance * tolerance;
            if (radialFilter)
            {
                points = radialFilter(points, toleranceSquared);
            }
            points = douglasPeucker(points, toleranceSquared);
        }
        return points;
    }

    /**
     * The first point is always kept, and so is the last, even when it lies within tolerance of
     * the previously kept point.
     */
    Object[] radialFilter(Object[] points,
                          double tolerance)
    {
        Object priorPoint = points[0];
        Object curPoint = null;
        List<Object> simplified = new ArrayList<Object>();
        simplified.add(priorPoint);
        for (int i = 1; i < points.length; i++)
        {
            curPoint = points[i];
            if (distance(curPoint, priorPoint) > tolerance)
            {
                simplified.add(curPoint);
                priorPoint = curPoint;
            }
        }
        if (priorPoint != curPoint)
        {
            simplified.add(curPoint);
        }
        return simplified.toArray(this.points);
    }

    public abstract double distance(Object p1, Object p2);

    public abstract double perpendicularDistance(Object p, Object p0, Object p1);
}
