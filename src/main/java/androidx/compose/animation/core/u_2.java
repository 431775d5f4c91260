/*
 * Contract over start, end and velocity floats: b and d take a time, and e returns a long.
 */
package androidx.compose.animation.core;

public interface u_2 extends g_2 {
    float a(float start, float end, float velocity);

    float b(long time, float start, float end, float velocity);

    float d(long time, float start, float end, float velocity);

    long e(float start, float end, float velocity);
}
