/*
 * Delivers a keyboard's key data (KeyboardManager.getKeysInfo) to an OnGetKeysInfoListener. On
 * success the caller's KeyboardInfo takes the server's name, type and id before both go to the
 * listener; a null body is reported as a busy server. Nothing is delivered once the Call was
 * cancelled.
 */
package keyboard3;

import com.lornelia.base.components.AppInfo;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.api.OkHttpCallBack;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyboardInfo;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeysInfo;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnGetKeysInfoListener;

import retrofit2.Call;

public final class KeysInfoCallback extends OkHttpCallBack<KeysInfo> {
    public final OnGetKeysInfoListener listener;
    public final Call call;
    public final KeyboardInfo keyboardInfo;
    public final int type;
    public final String openFrom;

    public KeysInfoCallback(OnGetKeysInfoListener listener, Call call, KeyboardInfo keyboardInfo, int type, String openFrom) {
        this.listener = listener;
        this.call = call;
        this.keyboardInfo = keyboardInfo;
        this.type = type;
        this.openFrom = openFrom;
    }

    @Override
    public void onSuccess(KeysInfo info, String msg) {
        super.onSuccess(info, msg);
        if (listener == null || call.isCanceled()) return;
        if (info == null) {
            listener.onFail(true, AppInfo.getContext().getString(R.string.dl_the_server_is_busy), -1);
            return;
        }
        keyboardInfo.setKey_name(info.getKey_name());
        keyboardInfo.setKeyboard_type(info.getKeyboard_type());
        keyboardInfo.setKey_id(info.getKey_id());
        listener.onSuccess(info, keyboardInfo, type, openFrom);
    }

    @Override
    public void onError(String msg, int code) {
        super.onError(msg, code);
        if (listener != null && !call.isCanceled()) {
            listener.onFail(true, msg, code);
        }
    }
}
