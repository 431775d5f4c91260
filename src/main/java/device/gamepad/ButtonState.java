/*
 * Tracks one button by index and pressed flag, both stored as public fields that setters write
 * directly.
 */
package device.gamepad;

public class ButtonState {
    public int index;
    public boolean pressed = false;

    public void setIndex(int index) {
        this.index = index;
    }
    public int getIndex() {
        return this.index;
    }

    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }
    public boolean isPressed() {
        return this.pressed;
    }

    /**
     * Empty hook. setPressed does not call it, so an override runs only when other code invokes
     * it.
     */
    public void onPressedChanged(boolean pressed) {
    }
}
