/*
 * Fixes TypeToken's type argument to List<KeyConfig> in a concrete subclass, so the
 * generic type is recorded in the class declaration and can be read at runtime.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget;

import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyConfig;

import java.util.List;

import com.google.gson.reflect.TypeToken;

class DialogKeyListTypeToken extends TypeToken<List<KeyConfig>> {
    final SaveKeyboardConfigDialog owner;

    public DialogKeyListTypeToken(SaveKeyboardConfigDialog saveKeyboardConfigDialog) {
        this.owner = saveKeyboardConfigDialog;
    }
}
