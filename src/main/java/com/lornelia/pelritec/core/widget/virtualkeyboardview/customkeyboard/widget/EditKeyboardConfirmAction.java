/*
 * Runs when the user confirms overwriting an existing keyboard from SaveKeyboardConfigDialog. It
 * parses the dialog's currentKeysInfo key_info JSON into a KeyConfig list with Gson. It stops with
 * a toast when Tool reports switch-keyboard entries and finds keyId among them. Otherwise it calls
 * the dialog's saveKeyboard as an edit request.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget;

import android.text.TextUtils;

import com.lornelia.base.util.GsonHelper;
import com.lornelia.pelritec.core.utils.ToastUtil;
import com.lornelia.pelritec.core.utils.Tool;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeysInfo;

import java.util.List;

public final class EditKeyboardConfirmAction implements ConfirmAction {
    public final SaveKeyboardConfigDialog dialog;
    public final int keyId;

    public EditKeyboardConfirmAction(SaveKeyboardConfigDialog saveKeyboardConfigDialog, int keyId) {
        this.dialog = saveKeyboardConfigDialog;
        this.keyId = keyId;
    }

    @Override // com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.ConfirmAction
    public final void onConfirm() {
        // Forwarded to saveKeyboard as its flag. It is false when currentKeysInfo is null, when
        // key_info is empty, or when Gson yields a null or empty list.
        boolean hasSwitchKeyboard;
        SaveKeyboardConfigDialog saveKeyboardConfigDialog = this.dialog;
        KeysInfo keysInfo = saveKeyboardConfigDialog.currentKeysInfo;
        if (keysInfo != null && !TextUtils.isEmpty(keysInfo.getKey_info())) {
            List list = (List) GsonHelper.getGson().fromJson(saveKeyboardConfigDialog.currentKeysInfo.getKey_info(), new SwitchKeyListTypeToken(this).getType());
            if (list == null || list.size() == 0) {
                hasSwitchKeyboard = false;
            } else {
                hasSwitchKeyboard = Tool.isContainSwitchKeyboard(list);
            }
            if (hasSwitchKeyboard && Tool.isContainKeyId(this.keyId, Tool.getSwitchkeyboardList(list))) {
                ToastUtil.getInstance().show("This keyboard cannot be overwritten");
                return;
            }
        } else {
            hasSwitchKeyboard = false;
        }
        // Name and saveType are the values collectInputs stored when the button was clicked, not
        // the current contents of the input field.
        saveKeyboardConfigDialog.saveKeyboard(saveKeyboardConfigDialog.keyboardName, hasSwitchKeyboard, this.keyId, saveKeyboardConfigDialog.saveType, "edit");
    }
}
