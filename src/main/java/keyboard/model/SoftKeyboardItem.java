/*
 * Labelled item; the one-argument constructor fixes type to softKeyboard, and the other leaves
 * both fields null.
 */
package keyboard.model;

public final class SoftKeyboardItem {
    public String type;
    public String label;

    public SoftKeyboardItem(String label) {
        this.type = "softKeyboard";
        this.label = label;
    }

    public SoftKeyboardItem() {
    }
}
