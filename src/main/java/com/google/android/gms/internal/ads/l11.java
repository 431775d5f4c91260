/*
 * Double-precision helpers built on Math.getExponent and the id0 and zc0 helpers: a checks that x
 * is positive, passes id0.J and that id0.d(x) has at most one bit set; b turns the exponent into a
 * rounded base-2 logarithm using a; c compares exponent and trailing zeros.
 */
package com.google.android.gms.internal.ads;

import java.math.RoundingMode;

public abstract class l11 {
    public static final int a;

    static {
        a = 0;
        Math.log(2.0);
    }

    public static boolean a(double x) {
        return (x > 0.0d && id0.J(x)) && (id0.d(x) & (id0.d(x) - 1)) == 0;
    }

    /**
     * Base-2 logarithm of x, rounded up.
     */
    public static int b(double x) {
        boolean positiveAndFinite = x > 0.0d && id0.J(x);
        RoundingMode mode = RoundingMode.CEILING;
        zc0.C("x must be positive and finite", positiveAndFinite);
        int exponent = Math.getExponent(x);
        if (Math.getExponent(x) < -1022) {
            // subnormal: scale by 2^52 and compensate
            return b(x * 4.503599627370496E15d) - 52;
        }
        // Since mode is fixed to CEILING, only that case runs: the floor exponent plus one unless
        // a(x) holds; for 5.0 getExponent gives 2, so a false a(5.0) yields 3.
        switch (mode) {
            case UNNECESSARY:
                zc0.D(a(x));
                return exponent;
            case FLOOR:
                return exponent;
            case CEILING:
                return exponent + (!a(x) ? 1 : 0);
            case DOWN:
                return exponent + (((!a(x)) & (exponent < 0)) ? 1 : 0);
            case UP:
                return exponent + (((!a(x)) & (exponent >= 0)) ? 1 : 0);
            case HALF_EVEN:
            case HALF_UP:
            case HALF_DOWN:
                // These modes add one only when a squared value built from x's raw bits exceeds
                // 2.0.
                double longBitsToDouble = Double.longBitsToDouble((0xfffffffffffffL & Double.doubleToRawLongBits(x)) | 4607182418800017408L);
                return exponent + ((longBitsToDouble * longBitsToDouble > 2.0d ? 1 : (longBitsToDouble * longBitsToDouble == 2.0d ? 0 : -1)) > 0 ? 1 : 0);
            default:
                throw new AssertionError();
        }
    }

    /**
     * True when id0.J(x) holds and x is zero or 52 minus the trailing zeros of id0.d(x) is at most
     * x's binary exponent.
     */
    public static boolean c(double x) {
        return id0.J(x) && (x == 0.0d || 52 - Long.numberOfTrailingZeros(id0.d(x)) <= Math.getExponent(x));
    }
}
