/*
 * Callback run once the confirm button of a ConfirmPromptDialog is pressed.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget;

public interface ConfirmAction {
    void onConfirm();
}
