/*
 * Iterates ints from first toward last by a fixed step, positive or negative, and ends once the
 * value equal to last has been returned.
 */
package ranges;

import kotlin.collections.IntIterator;

import java.util.NoSuchElementException;

public final class IntRangeIterator extends IntIterator {
    private final int step;
    private final int end;
    private boolean hasNextFlag;
    private int next;

    public IntRangeIterator(int first, int last, int step) {
        this.step = step;
        this.end = last;
        // Empty when the first value already lies past the last one in the step's direction.
        boolean hasElements = true;
        if (step > 0) {
            if (first > last) {
                hasElements = false;
            }
        } else if (first < last) {
            hasElements = false;
        }
        this.hasNextFlag = hasElements;
        // An empty range sets next to last, so the first nextInt takes the end branch, finds the
        // flag false and throws NoSuchElementException.
        this.next = hasElements ? first : last;
    }

    @Override
    public int nextInt() {
        int value = this.next;
        // Stops only when a value lands exactly on end: first=1, last=7, step=3 returns 1, 4 and
        // then 7, and at 7 the flag is cleared so hasNext turns false; first=5, last=1, step=-2
        // returns 5, 3, 1.
        if (value != this.end) {
            this.next = this.step + value;
        } else {
            if (!this.hasNextFlag) {
                throw new NoSuchElementException();
            }
            this.hasNextFlag = false;
        }
        return value;
    }

    @Override
    public boolean hasNext() {
        return this.hasNextFlag;
    }
}
