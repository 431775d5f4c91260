/*
 * Holds a 2D float vector with its cached length; magnitude is recomputed only by setXY, which
 * scale also uses.
 */
package gamepad;

public class Vector2 {
    public float vectorX;
    public float vectorY;
    public double magnitude;

    public Vector2() {
        setXY(0, 0);
    }

    public double getMagnitude() {
        return magnitude;
    }

    public void scale(double scale) {
        setXY((float) (vectorX * scale), (float) (vectorY * scale));
    }

    public void setXY(float x, float y) {
        vectorX = x;
        vectorY = y;
        // For example, (3, 4) gives 5.
        magnitude = Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));
    }

    public float getVectorX() {
        return vectorX;
    }

    public float getVectorY() {
        return vectorY;
    }
}
