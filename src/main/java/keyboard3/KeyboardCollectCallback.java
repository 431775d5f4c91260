/*
 * Receives either a favorite/unfavorite result or a page of the user's own keyboards, chosen by
 * the type given at construction. For type 0, the target's d field is cast to KeyboardActions and
 * the favorite state of the fragment's selected keyboard is flipped in place. Its label and icon
 * are updated and the change is posted on EventBus. For any other type, the target is an
 * OnMyKeyboardListListener that receives the list and the page number. Both paths call the
 * superclass handler first and deliver nothing once the Call is cancelled or the target is null.
 */
package keyboard3;

import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.api.OkHttpCallBack;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.IVKeyboardListBean;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyboardInfo;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnKeyboardListListener;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnMyKeyboardListListener;
import com.google.common.collect.db_2;

import keyboard2.KeyboardActions;
import keyboard2.VirtualKeyboardMainFragment;
import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

import java.util.List;

public final class KeyboardCollectCallback extends OkHttpCallBack {

    public final int type;

    /**
     * For type 0 it is compared with "cancel" to pick the toast text; for other types it holds the
     * page number as a string.
     */
    public final String action;

    public final Object target;

    public final Call call;

    public KeyboardCollectCallback(Object target,Call call,String action,int type) {
        this.type = type;
        this.target = target;
        this.call = call;
        this.action = action;
    }

    @Override // com.lornelia.pelritec.core.api.OkHttpCallBack
    public final void onError(String msg, int code) {
        switch (this.type) {
            case 0:
                super.onError(msg, code);
                // For type 0 an error only shows its text as a toast; no favorite state changes.
                db_2 payload = (db_2) this.target;
                if (payload != null && !this.call.isCanceled()) {
                    ((KeyboardActions) payload.owner).fragment.showToast(msg);
                    return;
                }
                return;
            default:
                super.onError(msg, code);
                OnKeyboardListListener onKeyboardListListener = (OnMyKeyboardListListener) this.target;
                if (onKeyboardListListener != null && !this.call.isCanceled()) {
                    onKeyboardListListener.onKeyboardListFaile(msg);
                    return;
                }
                return;
        }
    }

    @Override // com.lornelia.pelritec.core.api.OkHttpCallBack
    public final void onSuccess(Object data, String msg) {
        switch (this.type) {
            case 0:
                super.onSuccess(data, msg);
                db_2 payload = (db_2) this.target;
                if (payload != null && !this.call.isCanceled()) {
                    String toastText;
                    // The toast text depends only on action, while the flip below depends on the
                    // stored is_collect value, not on the server reply.
                    if (this.action.equals("cancel")) {
                        toastText = "Unfavorited";
                    } else {
                        toastText = "Favorited";
                    }
                    KeyboardActions actions = (KeyboardActions) payload.owner;
                    VirtualKeyboardMainFragment fragment = actions.fragment;
                    IVKeyboardListBean iVKeyboardListBean = fragment.selectedBean;
                    if (iVKeyboardListBean instanceof KeyboardInfo) {
                        KeyboardInfo keyboardInfo = (KeyboardInfo) iVKeyboardListBean;
                        // Toggles between 0 and 1. Any other stored value leaves the flag, label
                        // and icon unchanged, but the bean is still posted below.
                        if (keyboardInfo.getIs_collect() == 0) {
                            keyboardInfo.setIs_collect(1);
                            fragment.collectView.setText(fragment.getString(R.string.dl_keyboard_collected));
                            fragment.collectIcon.setImageDrawable(fragment.getResources().getDrawable(R.mipmap.dl_keyboard_collect));
                        } else if (keyboardInfo.getIs_collect() == 1) {
                            keyboardInfo.setIs_collect(0);
                            fragment.collectView.setText(fragment.getString(R.string.dl_keyboard_uncollect));
                            fragment.collectIcon.setImageDrawable(fragment.getResources().getDrawable(R.mipmap.dl_keyboard_uncollect));
                        }
                        EventBus.getDefault().post(keyboardInfo);
                        // Only when tab 2 is current does the presenter also refresh the selected
                        // keyboard.
                        if (fragment.currentTab == 2) {
                            fragment.presenter.refreshKeyboard((KeyboardInfo) fragment.selectedBean);
                        }
                    }
                    // The toast is shown even when the selected bean is not a KeyboardInfo and
                    // nothing was toggled.
                    actions.fragment.showToast(toastText);
                    return;
                }
                return;
            default:
                List list = (List) data;
                super.onSuccess(list, msg);
                OnMyKeyboardListListener onKeyboardListListener = (OnMyKeyboardListListener) this.target;
                if (onKeyboardListListener != null && !this.call.isCanceled()) {
                    // A null body counts as a failure with a fixed message rather than as an empty
                    // page.
                    if (list == null) {
                        onKeyboardListListener.onKeyboardListFaile("{en/api/keyboard/my} data is null");
                        return;
                    } else {
                        // action holds the page requested by getMyKeyboardList, so "3" reports
                        // page 3; a non-numeric value throws NumberFormatException here.
                        onKeyboardListListener.onKeyboardListSuccess(list, Integer.parseInt(this.action));
                        return;
                    }
                }
                return;
        }
    }
}
