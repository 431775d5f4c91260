/*
 * Mutable pair of a keyboard list bean and an int key code.
 */
package keyboard.model;

import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.IVKeyboardListBean;

public final class VirtualKeyBinding {
    public IVKeyboardListBean keyBean;
    public int keyCode;
}
