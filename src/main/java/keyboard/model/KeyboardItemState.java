/*
 * Mutable record of a position, a keyboard list bean and an int state.
 */
package keyboard.model;

import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.IVKeyboardListBean;

public final class KeyboardItemState {
    public int position;
    public IVKeyboardListBean keyBean;
    public int state;
}
