/*
 * Mutable holder pairing a float offset with an enabled flag.
 */
package keyboard.model;

public final class KeyOffset {
    public float offset;
    public boolean enabled;
}
