/*
 * Handles the result of a keys-info request for the KeyboardActions presenter. Both outcomes first
 * dismiss the fragment's loading dialog. A failure may show a toast, while a success opens the
 * keyboard through the fragment's position click listener and then hides the main view.
 */
package keyboard2;

import com.lornelia.pelritec.core.R;

import app.pelritec.input.ListenerAdapter;
import com.lornelia.base.components.AppInfo;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyboardInfo;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeysInfo;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnGetKeysInfoListener;

public final class KeysInfoCallback implements OnGetKeysInfoListener {
    public final KeyboardActions presenter;

    public KeysInfoCallback(KeyboardActions presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFail(boolean showFail, String errorMsg, int code) {
        this.presenter.fragment.dismissLoading();
        // Code 10001 shows the localized deleted-keyboard text instead of the server message; with
        // showFail false nothing is shown.
        if (showFail) {
            this.presenter.fragment.showToast(
                    code == 10001
                            ? AppInfo.getContext()
                            .getString(R.string.dl_gkeyboard_has_deleted)
                            : errorMsg);
        }
    }

    @Override
    public void onSuccess(KeysInfo keysInfo, KeyboardInfo keyboardInfo, int type, String keyId) {
        this.presenter.fragment.dismissLoading();
        // keyboard_type is copied onto keysInfo only when both objects exist; otherwise keysInfo
        // is passed on unchanged.
        if (keyboardInfo != null && keysInfo != null) {
            keysInfo.setKeyboard_type(keyboardInfo.getKeyboard_type());
        }
        ((ListenerAdapter) this.presenter.fragment.positionClickListener).showKeyboardForBean(keyboardInfo,
                keysInfo,
                type,
                keyId);

        // positionClickListener must be a non-null ListenerAdapter; otherwise the cast above
        // throws before the main view is hidden.
        this.presenter.fragment.hideMainView();
    }
}
