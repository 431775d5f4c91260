/*
 * Declares callbacks for key presses and releases, scrolling, text input, disconnect, cancel and
 * reset.
 */
package input;

public interface KeyEventListener {
    void onPress(int keyCode);

    void onRelease(int keyCode);

    void onDisconnect();

    void onCancel();

    void onScroll(int scrollDistance);

    void onText(String text);

    void onReset();
}
