package drag;

/**
 * The panel that a key frame and the handle-key bar call back into: the save dialog of the
 * keyboard being edited, and a handle key picked on the bar (mode 0 names the key, mode 1 adds
 * the rocker).
 */
public interface DragTarget {
    void showKeyboardEditDialog(boolean saveFirst);

    void onKeyAdded(int mode, String keyName);
}
