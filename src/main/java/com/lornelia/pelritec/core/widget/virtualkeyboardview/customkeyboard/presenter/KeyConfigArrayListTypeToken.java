/*
 * Binds the type argument ArrayList<KeyConfig> into the class's generic superclass, where
 * reflection can still read it after erasure, and keeps the presenter it was created with.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.presenter;

import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyConfig;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

class KeyConfigArrayListTypeToken extends TypeToken<ArrayList<KeyConfig>> {
    final CustomGameboardPresenter presenter;

    public KeyConfigArrayListTypeToken(CustomGameboardPresenter presenter) {
        super();
        this.presenter = presenter;
    }

}
