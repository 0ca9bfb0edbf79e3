/*
 * Immutable chromaticity pair (x, y) with value-based equality and hashing; toXyz turns it into
 * tristimulus XYZ with Y fixed at 1.
 */
package color;

public final class WhitePoint {
  private final float x, y;

  public WhitePoint(float x, float y) {
    this.x = x;
    this.y = y;
  }

  public final float getX() {
    return x;
  }

  public final float getY() {
    return y;
  }

  public final float[] toXyz() {
    // X = x/y and Z = (1 - x - y)/y, so x = 0.3, y = 0.5 gives {0.6, 1, 0.4}; a y of zero yields
    // infinite or NaN components.
    return new float[]{x / y, 1.0f, (1 - x - y) / y};
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof WhitePoint)) return false;
    WhitePoint that = (WhitePoint) o;
    // Float.compare treats NaN as equal to itself and tells 0.0 from -0.0, which keeps equals
    // consistent with Float.hashCode.
    if (Float.compare(x, that.x) != 0) return false;
    return Float.compare(y, that.y) == 0;
  }

  @Override
  public int hashCode() {
    int result = Float.hashCode(x);
    result = 31 * result + Float.hashCode(y);
    return result;
  }

  @Override
  public String toString() {
    return "WhitePoint(x=" + x + ", y=" + y + ")";
  }
}
