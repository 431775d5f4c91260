/*
 * Project role of an R8-merged lambda group that R8 parked in the package "chip": an instance is
 * built with the object its role works on and a role number. Role 9 receives the keyboard
 * categories for the KeyboardEventHandler of a category KeyboardListFragment: the loading view goes
 * away and the categories become the list's rows.
 */
package chip;

import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.ClassifyData;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnKeyboardClassifyListener;

import java.util.List;

import keyboard2.KeyboardEventHandler;
import keyboard2.KeyboardListFragment;

public class KeyboardClassifyCallback implements OnKeyboardClassifyListener {
    /** The object the role works on. */
    public final Object owner;
    /** The role number, fixed at construction. */
    public final int kind;

    public KeyboardClassifyCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onKeyboardClassifySuccess(List<ClassifyData> list) {
        if (kind != 9) return;
        KeyboardListFragment fragment = ((KeyboardEventHandler) owner).fragment;
        fragment.hideLoading();
        fragment.setData(list, 1);
    }

    @Override
    public void onKeyboardClassifyFailed(String msg) {
        if (kind != 9) return;
        ((KeyboardEventHandler) owner).fragment.hideLoading();
    }
}
