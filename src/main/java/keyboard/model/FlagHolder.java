/*
 * Mutable box for a single boolean, starting false, for sharing by reference.
 */
package keyboard.model;

public final class FlagHolder {
    public boolean flag;
}
