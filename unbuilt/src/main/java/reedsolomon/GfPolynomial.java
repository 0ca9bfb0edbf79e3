package reedsolomon;

/**
 * <p>Represents a polynomial whose coefficients are elements of a Galois Field.
 * Instances of this class may have coefficients removed because they have
 * zero-degree, etc., and this is all handled for the caller so that the caller can
 * assume that all instances represent a polynomial with exactly the coefficients
 * that are provided. See {@link #getCoefficients()}.
 */
final class GfPolynomial {

  private final GaloisField gField;
  private final int[] coefficients;

  /**
   * @param gField the {@link GaloisField} instance representing the field to use
   * to perform computations
   * @param coefficients coefficients as ints representing elements of GF(size), arranged
   * from most significant (highest-power term) coefficient to least significant
   */
  GfPolynomial(GaloisField gField, int[] coefficients) {
    if (coefficients.length == 0) {
      throw new IllegalArgumentException();
    }
    this.gField = gField;
    int coefficientsLength = coefficients.length;
    // Strips leading zeros so the first coefficient is non-zero and getDegree() is just length -
    // 1. For example, {0, 0, 3, 1} becomes {3, 1} with degree 1. An all-zero array becomes {0},
    // the zero polynomial.
    if (coefficientsLength > 1 && coefficients[0] == 0) {
      // Leading term must be non-zero for anything except the constant polynomial "0"
      int firstNonZero = 1;
      while (firstNonZero < coefficientsLength && coefficients[firstNonZero] == 0) {
        firstNonZero++;
      }
      if (firstNonZero == coefficientsLength) {
        this.coefficients = new int[]{0};
      } else {
        this.coefficients = new int[coefficientsLength - firstNonZero];
        System.arraycopy(coefficients,
                         firstNonZero,
                         this.coefficients,
                         0,
                         this.coefficients.length);
      }
    } else {
      // The caller's array is kept as is, not copied, and getCoefficients() returns this same
      // array. Changing it afterwards changes this polynomial.
      this.coefficients = coefficients;
    }
  }

  /**
   * Return the sum of this polynomial and another by adding corresponding coefficients.
   */
  GfPolynomial add(GfPolynomial other) {
    if (!gField.equals(other.gField)) {
      throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
    }
    if (isZero()) {
      return other;
    }
    if (other.isZero()) {
      return this;
    }

    int[] smallerCoefficients = this.coefficients;
    int[] largerCoefficients = other.coefficients;
    if (smallerCoefficients.length > largerCoefficients.length) {
      int[] temp = smallerCoefficients;
      smallerCoefficients = largerCoefficients;
      largerCoefficients = temp;
    }

    int[] sumDiff = new int[largerCoefficients.length];
    // Aligns the lowest-order terms. With lengths 4 and 2, lengthDiff is 2: the first 2 high-order
    // coefficients come straight from the longer array, and the last 2 are summed pairwise.
    int lengthDiff = largerCoefficients.length - smallerCoefficients.length;
    System.arraycopy(largerCoefficients, 0, sumDiff, 0, lengthDiff);
    for (int i = lengthDiff; i < largerCoefficients.length; i++) {
      sumDiff[i] = GaloisField.add(smallerCoefficients[i - lengthDiff], largerCoefficients[i]);
    }

    return new GfPolynomial(gField, sumDiff);
  }

  GfPolynomial[] divide(GfPolynomial other) {
    if (!gField.equals(other.gField)) {
      throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
    }
    if (other.isZero()) {
      throw new IllegalArgumentException("Divide by 0");
    }

    GfPolynomial quotient = gField.zero();
    GfPolynomial remainder = this;

    int denominatorLeadingTerm = other.getCoefficient(other.getDegree());
    int inverseDenominatorLeadingTerm = gField.inverse(denominatorLeadingTerm);

    // Each pass cancels the remainder's leading term by adding a scaled, shifted copy of the
    // divisor. This relies on addition also acting as subtraction in this field. The loop stops
    // once the remainder's degree drops below the divisor's, or the remainder is zero. The result
    // is {quotient, remainder}.
    while (remainder.getDegree() >= other.getDegree() && !remainder.isZero()) {
      int degreeDifference = remainder.getDegree() - other.getDegree();
      // The scale is picked so that scale times the divisor's leading coefficient equals the
      // remainder's leading coefficient.
      int scale = gField.multiply(remainder.getCoefficient(remainder.getDegree()), inverseDenominatorLeadingTerm);
      GfPolynomial term = other.multiplyByMonomial(degreeDifference, scale);
      GfPolynomial iterationQuotient = gField.buildMonomial(degreeDifference, scale);
      quotient = quotient.add(iterationQuotient);
      remainder = remainder.add(term);
    }

    return new GfPolynomial[] { quotient, remainder };
  }

  /**
   * Compute the value of this polynomial at a given point in the field.
   */
  int evaluateAt(int a) {
    if (a == 0) {
      // Just return the x^0 coefficient
      return getCoefficient(0);
    }
    if (a == 1) {
      // Just the sum of the coefficients
      int result = 0;
      for (int coefficient : coefficients) {
        result = GaloisField.add(result, coefficient);
      }
      return result;
    }
    // Horner's rule: ((c0*a + c1)*a + c2)... needs one multiply per coefficient after the first.
    int result = coefficients[0];
    int size = coefficients.length;
    for (int i = 1; i < size; i++) {
      result = GaloisField.add(gField.multiply(a, result), coefficients[i]);
    }
    return result;
  }

  int getCoefficient(int degree) {
    // Degree counts from the end of the array, so degree 0 is the last element. A degree above
    // getDegree() or below 0 throws ArrayIndexOutOfBoundsException.
    return coefficients[coefficients.length - 1 - degree];
  }

  int[] getCoefficients() {
    return coefficients;
  }

  /**
   * @return degree of this polynomial
   */
  int getDegree() {
    return coefficients.length - 1;
  }

  /**
   * @return true iff this polynomial is the monomial "0"
   */
  boolean isZero() {
    // Checking only the first element is enough, because the constructor leaves a leading zero
    // only in the zero polynomial.
    return coefficients[0] == 0;
  }

  GfPolynomial multiplyByScalar(int scalar) {
    if (scalar == 0) {
      return gField.zero();
    }
    if (scalar == 1) {
      return this;
    }
    int size = coefficients.length;
    int[] product = new int[size];
    for (int i = 0; i < size; i++) {
      product[i] = gField.multiply(coefficients[i], scalar);
    }
    return new GfPolynomial(gField, product);
  }

  GfPolynomial multiply(GfPolynomial other) {
    if (!gField.equals(other.gField)) {
      throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
    }
    if (isZero() || other.isZero()) {
      return gField.zero();
    }
    int[] aCoefficients = this.coefficients;
    int aLength = aCoefficients.length;
    int[] bCoefficients = other.coefficients;
    int bLength = bCoefficients.length;
    // A degree-2 times a degree-3 polynomial has 3 + 4 - 1 = 6 coefficients, so degree 5.
    int[] product = new int[aLength + bLength - 1];
    for (int i = 0; i < aLength; i++) {
      int aCoeff = aCoefficients[i];
      for (int j = 0; j < bLength; j++) {
        product[i + j] = GaloisField.add(product[i + j],
                                         gField.multiply(aCoeff, bCoefficients[j]));
      }
    }
    return new GfPolynomial(gField, product);
  }

  GfPolynomial multiplyByMonomial(int degree, int coefficient) {
    if (degree < 0) {
      throw new IllegalArgumentException();
    }
    if (coefficient == 0) {
      return gField.zero();
    }
    int size = coefficients.length;
    // The extra `degree` slots stay 0, which multiplies by x^degree.
    int[] product = new int[size + degree];
    for (int i = 0; i < size; i++) {
      product[i] = gField.multiply(coefficients[i], coefficient);
    }
    return new GfPolynomial(gField, product);
  }

  @Override
  public String toString() {
    if (isZero()) {
      return "0";
    }
    StringBuilder result = new StringBuilder(8 * getDegree());
    for (int degree = getDegree(); degree >= 0; degree--) {
      int coefficient = getCoefficient(degree);
      if (coefficient != 0) {
        if (coefficient < 0) {
          if (degree == getDegree()) {
            result.append("-");
          } else {
            result.append(" - ");
          }
          coefficient = -coefficient;
        } else {
          if (result.length() > 0) {
            result.append(" + ");
          }
        }
        // Coefficients are printed as powers of a via the field log. A coefficient of 1 is left
        // out except on the constant term.
        if (degree == 0 || coefficient != 1) {
          int alphaPower = gField.log(coefficient);
          if (alphaPower == 0) {
            result.append('1');
          } else if (alphaPower == 1) {
            result.append('a');
          } else {
            result.append("a^");
            result.append(alphaPower);
          }
        }
        if (degree != 0) {
          if (degree == 1) {
            result.append('x');
          } else {
            result.append("x^");
            result.append(degree);
          }
        }
      }
    }
    return result.toString();
  }

}
