/*
 * Mutable pair of an index and a keyboard list bean.
 */
package keyboard.model;

import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.IVKeyboardListBean;

public final class KeyboardItem {
    public int index;
    public IVKeyboardListBean keyBean;
}
