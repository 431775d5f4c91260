/*
 * Marker interface that adds nothing beyond what it inherits from g_2.
 */
package androidx.compose.animation.core;

public interface t_2 extends g_2 {
}
