/*
 * Holds two shared constants: a Vector4 with all four components set to 0.5f, and a map from n0_2
 * entries to float values.
 */
package androidx.compose.animation.core;

import collections.PairMapFactory;
import geometry.Vector4;
import kotlin.Pair;

public abstract class q0_2 {
    public static final Vector4 a = new Vector4(0.5f, 0.5f, 0.5f, 0.5f);
    /**
     * Nine n0_2 keys map to 1.0, 0.5, 0.1 or 0.01. The field is typed Object, so callers must cast
     * it back to a map before reading it.
     */
    public static final Object b = PairMapFactory.mapOf(new Pair(n0_2.b, Float.valueOf(1.0f)), new Pair(n0_2.h, Float.valueOf(1.0f)), new Pair(n0_2.g, Float.valueOf(1.0f)), new Pair(n0_2.a, Float.valueOf(0.01f)), new Pair(n0_2.i, Float.valueOf(0.5f)), new Pair(n0_2.e, Float.valueOf(0.5f)), new Pair(n0_2.f, Float.valueOf(0.5f)), new Pair(n0_2.c, Float.valueOf(0.1f)), new Pair(n0_2.d, Float.valueOf(0.1f)));
}
