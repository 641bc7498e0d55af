/*
 * Represents a polynomial with coefficients in a GaloisField, stored highest degree first, and
 * implements addition, multiplication, monomial scaling and long division over that field. The
 * constructor keeps the invariant the other methods rely on: the first coefficient is nonzero
 * unless the polynomial is exactly [0]. Coefficient arithmetic is delegated to GaloisField.
 * Operands from different fields raise IllegalArgumentException.
 */
package math.galois;

final class FieldPolynomial {
    private final int[] coefficients;
    private final GaloisField field;

    FieldPolynomial(GaloisField galoisField, int[] coefficients) {
        if (coefficients.length == 0) {
            throw new IllegalArgumentException();
        }
        int i = 1;
        this.field = galoisField;
        int length = coefficients.length;
        // Strip leading zero coefficients; an all-zero array becomes the zero polynomial
        if (length > 1 && coefficients[0] == 0) {
            // Example: [0, 0, 3, 1] stops at i = 2 and becomes [3, 1], degree 1; [0, 0, 0] runs i
            // up to length and becomes [0].
            while (i < length && coefficients[i] == 0) {
                i++;
            }
            if (i == length) {
                this.coefficients = new int[]{0};
                return;
            }
            this.coefficients = new int[(length - i)];
            System.arraycopy(coefficients, i, this.coefficients, 0, this.coefficients.length);
            return;
        }
        // With no leading zero, or for a lone [0], the caller's array is kept as is, not copied.
        this.coefficients = coefficients;
    }

    FieldPolynomial add(FieldPolynomial other) {
        if (this.field.equals(other.field)) {
            if (isZero()) {
                return other;
            }
            if (other.isZero()) {
                return this;
            }
            int[] larger = this.coefficients;
            int[] smaller = other.coefficients;
            // Make "larger" hold the longer coefficient array
            if (larger.length <= smaller.length) {
                int[] temp = larger;
                larger = smaller;
                smaller = temp;
            }
            int[] sum = new int[larger.length];
            // Arrays are aligned at the constant term, so the first length entries of larger have
            // no partner and are copied unchanged. Example: larger [a, b, c] and smaller [d, e]
            // give length 1 and sum [a, addOrSubtract(d, b), addOrSubtract(e, c)].
            int length = larger.length - smaller.length;
            System.arraycopy(larger, 0, sum, 0, length);
            int i = length;
            while (i < larger.length) {
                sum[i] = GaloisField.addOrSubtract(smaller[i - length], larger[i]);
                i++;
            }
            // The constructor drops leading terms that cancelled, keeping isZero and getDegree
            // correct.
            return new FieldPolynomial(this.field, sum);
        }
        throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
    }

    FieldPolynomial[] divide(FieldPolynomial other) {
        if (this.field.equals(other.field)) {
            if (!other.isZero()) {
                FieldPolynomial quotient = this.field.getZero();
                FieldPolynomial remainder = this;
                // The divisor's leading coefficient is inverted once, and each step multiplies by
                // it instead of dividing.
                int inverse = this.field.inverse(other.getCoefficient(other.getDegree()));
                // Each pass cancels the remainder's leading term by adding the divisor scaled by a
                // monomial of degree (remainder degree minus divisor degree); add serves as
                // subtraction, as addOrSubtract's name shows. Example: dividing degree 5 by degree
                // 2 starts with a degree-3 quotient term and stops once the remainder's degree
                // drops below 2 or it becomes zero.
                while (remainder.getDegree() >= other.getDegree() && !remainder.isZero()) {
                    int degree = remainder.getDegree() - other.getDegree();
                    int multiply = this.field.multiply(remainder.getCoefficient(remainder.getDegree()), inverse);
                    FieldPolynomial multiplyByMonomial = other.multiplyByMonomial(degree, multiply);
                    quotient = quotient.add(this.field.buildMonomial(degree, multiply));
                    remainder = remainder.add(multiplyByMonomial);
                }
                return new FieldPolynomial[]{quotient, remainder};
            }
            throw new IllegalArgumentException("Divide by 0");
        }
        throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
    }

    int getCoefficient(int degree) {
        // The index counts from the end because the array is highest degree first: for [3, 1],
        // degree 0 gives 1 and degree 1 gives 3. A degree outside 0..getDegree() is out of bounds.
        return this.coefficients[(this.coefficients.length - 1) - degree];
    }

    int[] getCoefficients() {
        // Returns the internal array itself, so a caller's changes alter this polynomial.
        return this.coefficients;
    }

    int getDegree() {
        return this.coefficients.length - 1;
    }

    boolean isZero() {
        // Checking only the first entry suffices because the constructor leaves a leading zero
        // only in [0].
        return this.coefficients[0] == 0;
    }

    FieldPolynomial multiply(FieldPolynomial other) {
        if (this.field.equals(other.field)) {
            if (!isZero()) {
                if (!other.isZero()) {
                    int[] aCoefficients = this.coefficients;
                    int length = aCoefficients.length;
                    int[] bCoefficients = other.coefficients;
                    int length2 = bCoefficients.length;
                    // Degrees add, so lengths m and n give m + n - 1 coefficients; for example,
                    // lengths 2 and 3 give 4, which is degree 3.
                    int[] product = new int[((length + length2) - 1)];
                    for (int i = 0; i < length; i++) {
                        int aCoefficient = aCoefficients[i];
                        for (int j = 0; j < length2; j++) {
                            // With both arrays highest first, position i + j collects every pair
                            // whose degrees sum to the same value.
                            int index = i + j;
                            product[index] = GaloisField.addOrSubtract(product[index], this.field.multiply(aCoefficient, bCoefficients[j]));
                        }
                    }
                    return new FieldPolynomial(this.field, product);
                }
            }
            return this.field.getZero();
        }
        throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
    }

    FieldPolynomial multiplyByMonomial(int degree, int coefficient) {
        if (degree < 0) {
            throw new IllegalArgumentException();
        } else if (coefficient == 0) {
            return this.field.getZero();
        } else {
            int length = this.coefficients.length;
            // The extra slots stay zero at the array's low-order end, so every term moves up by
            // degree. For example, [3, 1] times c·x^2 becomes [3c, c, 0, 0], each product taken in
            // the field.
            int[] product = new int[(degree + length)];
            for (int i = 0; i < length; i++) {
                product[i] = this.field.multiply(this.coefficients[i], coefficient);
            }
            return new FieldPolynomial(this.field, product);
        }
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder(getDegree() * 8);
        for (int degree = getDegree(); degree >= 0; degree--) {
            int coefficient = getCoefficient(degree);
            if (coefficient != 0) {
                if (coefficient < 0) {
                    stringBuilder.append(" - ");
                    coefficient = -coefficient;
                } else if (stringBuilder.length() > 0) {
                    stringBuilder.append(" + ");
                }
                // A coefficient of 1 is omitted except on the constant term. Others are written as
                // a power of a through the field's log, with log 0 printed as 1 and log 1 as a.
                if (degree == 0 || coefficient != 1) {
                    coefficient = this.field.log(coefficient);
                    if (coefficient == 0) {
                        stringBuilder.append('1');
                    } else if (coefficient == 1) {
                        stringBuilder.append('a');
                    } else {
                        stringBuilder.append("a^");
                        stringBuilder.append(coefficient);
                    }
                }
                // The power of x follows: none for degree 0, x for 1 and x^d otherwise; a
                // coefficient with log 3 at degree 2 prints a^3x^2.
                if (degree != 0) {
                    if (degree == 1) {
                        stringBuilder.append('x');
                    } else {
                        stringBuilder.append("x^");
                        stringBuilder.append(degree);
                    }
                }
            }
        }
        return stringBuilder.toString();
    }
}
