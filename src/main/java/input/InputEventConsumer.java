package input;

/**
 * Mouse and key input that a USB controller produces besides its gamepad state.
 */
public interface InputEventConsumer {
    void onMouseMove(int deltaX, int deltaY);

    void onMouseButton(int button, boolean buttonDown);

    void onKeyEvent(short keyCode, boolean keyDown);
}
