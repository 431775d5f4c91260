/*
 * Mutable two-component float vector that caches its Euclidean length, recomputed whenever the
 * components are set through initialize or scaled.
 */
package com.lornelia.pelritec.core.binding.input;

public class Vector2d {

    public float x;
    public float y;
    /**
     * Only initialize keeps this in step with x and y, so writing the public fields directly
     * leaves it stale.
     */
    public double magnitude;

    public Vector2d() {
        initialize(0, 0);
    }

    public void initialize(float x, float y){
        this.x = x;
        this.y = y;
        this.magnitude = Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));
    }

    public double getMagnitude() {
        return magnitude;
    }

    /**
     * The products are cast to float before the length is recomputed, e.g. (3, 4) times 2 gives
     * (6, 8) and magnitude 10.
     */
    public void scalarMultiply(double scalar) {
        initialize((float) (x * scalar), (float) (y * scalar));
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
