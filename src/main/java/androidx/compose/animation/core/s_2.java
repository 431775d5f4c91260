/*
 * Shared constants: a p_2 built from three floats, and an r_2 in mode 0, whose b returns its input
 * unchanged.
 */
package androidx.compose.animation.core;

public abstract class s_2 {
    public static final p_2 a = new p_2(0.4f, 0.0f, 0.2f);
    public static final r_2 b;

    static {
        new p_2(0.0f, 0.0f, 0.2f);
        new p_2(0.4f, 0.0f, 1.0f);
        b = new r_2(0);
    }
}
