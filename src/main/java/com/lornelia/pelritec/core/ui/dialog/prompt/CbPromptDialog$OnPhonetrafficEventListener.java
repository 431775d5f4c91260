/*
 * Callbacks for a dialog's left and right buttons and its checkbox toggles.
 */
package com.lornelia.pelritec.core.ui.dialog.prompt;

public interface CbPromptDialog$OnPhonetrafficEventListener {
    void onLeftBtnClicked();
    void onRightBtnClicked();
    void onCbClicked(boolean isChecked);
}
