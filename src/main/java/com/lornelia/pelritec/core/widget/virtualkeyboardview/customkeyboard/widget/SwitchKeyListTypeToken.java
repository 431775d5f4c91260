/*
 * Concrete TypeToken subclass that fixes List<KeyConfig>. EditKeyboardConfirmAction
 * passes its getType to Gson to parse stored key_info JSON into KeyConfig objects.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget;

import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyConfig;

import java.util.List;

import com.google.gson.reflect.TypeToken;

class SwitchKeyListTypeToken extends TypeToken<List<KeyConfig>> {
    final EditKeyboardConfirmAction owner;

    public SwitchKeyListTypeToken(EditKeyboardConfirmAction editKeyboardConfirmAction) {
        this.owner = editKeyboardConfirmAction;
    }
}
