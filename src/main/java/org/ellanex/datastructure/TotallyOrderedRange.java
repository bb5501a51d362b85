package org.ellanex.datastructure;

/**
 * A range of doubles ordered by position: two ranges that overlap compare equal, so a point used
 * as a key finds the one range of a TreeMap that holds it. The left end is always closed.
 */
public final class TotallyOrderedRange implements Comparable<TotallyOrderedRange> {
    final double start;
    final double end;
    final boolean closedRight;

    private TotallyOrderedRange(double start, double end, boolean closedRight) {
        this.start = start;
        this.end = end;
        this.closedRight = closedRight;
    }

    /**
     * The half-open range [start, end); with start == end it is empty and holds no point.
     */
    public static TotallyOrderedRange getOpenRight(double start, double end) {
        return new TotallyOrderedRange(start, end, false);
    }

    /**
     * The range [point, point], for looking up the range that holds point.
     */
    public static TotallyOrderedRange getPoint(double point) {
        return new TotallyOrderedRange(point, point, true);
    }

    /**
     * True if every point of this range lies below every point of other.
     */
    private boolean before(TotallyOrderedRange other) {
        // Example: [0, 1) lies before [1, 2) because 1 <= 1, but the point [1, 1] does not, since
        // 1 < 1 fails; so point 1 is found in [1, 2).
        return closedRight ? end < other.start : end <= other.start;
    }

    @Override
    public int compareTo(TotallyOrderedRange other) {
        // Without this an empty range [s, s) would lie before itself and compare -1 to itself, so
        // a TreeMap could neither find nor remove it.
        if (start == other.start && end == other.end && closedRight == other.closedRight) {
            return 0;
        }
        if (before(other)) {
            return -1;
        }
        if (other.before(this)) {
            return 1;
        }
        return 0;
    }
}
