/*
 * Callback that receives a point given as an angle and a magnitude.
 */
package gamepad;

public interface PointListener {

    void onPoint(float angle, float magnitude);
}
