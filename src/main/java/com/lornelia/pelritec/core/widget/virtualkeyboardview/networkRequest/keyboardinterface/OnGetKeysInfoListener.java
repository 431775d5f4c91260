package com.lornelia.pelritec.core.widget.virtualkeyboardview.networkRequest.keyboardinterface;

import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyboardInfo;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeysInfo;

/**
 * Result of fetching one layout's keys (en/api/keyboard/{keyId}).
 */
public interface OnGetKeysInfoListener {

    void onSuccess(KeysInfo keysInfo, KeyboardInfo keyboardInfo, int type, String openFrom);

    void onFail(boolean stop, String msg, int code);
}
