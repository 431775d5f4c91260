/*
 * Two-component float vector caching its Euclidean length; setComponents keeps magnitude in step,
 * so (3,4) gives 5.
 */
package gamepad;

public final class Vector2D {
    public double magnitude;
    public float x;
    public float y;

    public Vector2D() {
        setComponents(0.0f, 0.0f);
    }

    public final void setComponents(float x, float y) {
        this.x = x;
        this.y = y;
        this.magnitude = Math.sqrt(Math.pow(this.x, 2.0d) + Math.pow(this.y, 2.0d));
    }
}
