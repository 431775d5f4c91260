/*
 * Delivers the reply of KeyboardManager.uploadKeyboard to an OnUploadListener. kind 0 is an edit
 * (the server answers with a KeyboardPart), 1 a delete (an empty list) and 2 a create (an
 * ApiResponse holding a KeyboardPart); edit and delete replies are turned into a code 200
 * ApiResponse so the listener always gets the same shape. When the caller asked for it (a switch
 * keyboard cover save), and always for "add", an UpLoadKeyboardEvent describing the saved keyboard
 * goes with it: its id is the server's, else the one sent (-1 for none). Nothing is delivered once
 * the Call was cancelled.
 */
package keyboard3;

import android.text.TextUtils;

import com.lornelia.pelritec.core.api.OkHttpCallBack;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.ApiResponse;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyboardPart;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.event.UpLoadKeyboardEvent;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnUploadListener;

import retrofit2.Call;

public final class UploadKeyboardCallback extends OkHttpCallBack {
    public final boolean coverAction;
    public final int keyboardType;
    public final String userId;
    public final String authorId;
    public final String cateId;
    public final int width;
    public final int height;
    public final String keyName;
    public final String keyInfo;
    public final String lineInfo;
    public final String keyId;
    public final OnUploadListener listener;
    public final String keyType;
    public final String operaType;
    public final Call call;
    public final int kind;

    public UploadKeyboardCallback(boolean coverAction, int keyboardType, String userId, String authorId, String cateId, int width, int height, String keyName, String keyInfo, String lineInfo, String keyId, OnUploadListener listener, String keyType, String operaType, Call call, int kind) {
        this.coverAction = coverAction;
        this.keyboardType = keyboardType;
        this.userId = userId;
        this.authorId = authorId;
        this.cateId = cateId;
        this.width = width;
        this.height = height;
        this.keyName = keyName;
        this.keyInfo = keyInfo;
        this.lineInfo = lineInfo;
        this.keyId = keyId;
        this.listener = listener;
        this.keyType = keyType;
        this.operaType = operaType;
        this.call = call;
        this.kind = kind;
    }

    /** The create form: the method string first and no kind number. */
    public UploadKeyboardCallback(String operaType, boolean coverAction, int keyboardType, String userId, String authorId, String cateId, int width, int height, String keyName, String keyInfo, String lineInfo, String keyId, OnUploadListener listener, String keyType, Call call) {
        this(coverAction, keyboardType, userId, authorId, cateId, width, height, keyName, keyInfo, lineInfo, keyId, listener, keyType, operaType, call, 2);
    }

    @Override
    public void onSuccess(Object data, String msg) {
        super.onSuccess(data, msg);
        if (listener == null || call.isCanceled()) return;
        UpLoadKeyboardEvent event = null;
        if (coverAction || (kind == 2 && "add".equals(operaType))) {
            event = new UpLoadKeyboardEvent();
            event.setKeyboardType(keyboardType);
            event.setUname(userId);
            event.setAuthorname(TextUtils.isEmpty(authorId) ? userId : authorId);
            event.setCateId(cateId);
            event.setScreenWidth(width);
            event.setScreenHeight(height);
            event.setKeyboardName(keyName);
            event.setKeyConfigs(keyInfo);
            event.setLineConfigs(lineInfo);
            event.setOperateType("edit");
            int serverId = -1;
            if (kind == 0 && data != null) {
                serverId = ((KeyboardPart) data).getKey_id();
            } else if (kind == 2 && data != null && ((ApiResponse) data).getData() != null) {
                serverId = ((KeyboardPart) ((ApiResponse) data).getData()).getKey_id();
            }
            event.setKeyboardId(serverId != -1 ? serverId : (keyId.isEmpty() ? -1 : Integer.parseInt(keyId)));
        }
        ApiResponse response;
        if (kind == 2) {
            response = (ApiResponse) data;
        } else {
            response = new ApiResponse<>();
            response.setCode(200);
            response.setMessage(kind == 0 ? "edit success" : "del success");
        }
        listener.onUploadSuccess(response, keyType, operaType, event);
    }

    @Override
    public void onError(String msg, int code) {
        super.onError(msg, code);
        if (listener != null && !call.isCanceled()) {
            listener.onUploadFaile(msg);
        }
    }
}
