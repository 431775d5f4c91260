/*
 * Subclasses TypeToken with the concrete argument List<KeyConfig>, which a subclass keeps in its generic
 * superclass signature where reflection can read it.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard;

import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyConfig;

import java.util.List;

import com.google.gson.reflect.TypeToken;

class KeyConfigListTypeToken extends TypeToken<List<KeyConfig>> {

    final GameKeyboardPanel owner;

    public KeyConfigListTypeToken(GameKeyboardPanel panel) {
        owner=panel;
    }
}
