/*
 * Sends one deferred call with false for a button. Kind 0 goes to onKeyEvent with the flag
 * narrowed to short, and any other kind goes to onMouseButton.
 */
package gamepad.controller;

public final class DelayedButtonAction implements Runnable {
    public final int kind;
    public final int buttonFlag;
    public final GamepadController controller;

    public DelayedButtonAction(GamepadController controller, int buttonFlag, int buttonState) {
        // handleButton passes 0 here for the key range and 1 for mouse flags.
        this.kind = buttonState;
        this.controller = controller;
        this.buttonFlag = buttonFlag;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.controller.driver.onKeyEvent((short) this.buttonFlag, false);
                return;
            default:
                this.controller.driver.onMouseButton(this.buttonFlag, false);
                return;
        }
    }
}
