/*
 * Decides whether a orders before b: equal values give false, same-sign values use plain
 * less-than, mixed signs return unsignedA.
 */
package app.core.util;

public class OrderUtils {

    public static boolean compareSigned(int a, int b, boolean unsignedA) {
        if (a == b) {
            return false;
        }

        // Both negative or both non-negative
        if (((a < 0) && (b < 0)) ||
                ((a >= 0) && (b >= 0))) {
            return (a < b);
        }
        return unsignedA;
    }
}
