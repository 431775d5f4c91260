/*
 * Records List<KeyConfig> as the generic superclass argument, readable by reflection despite
 * erasure, and keeps a reference to the creating presenter.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.presenter;

import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyConfig;

import java.util.List;

import com.google.gson.reflect.TypeToken;

class KeyConfigListTypeToken extends TypeToken<List<KeyConfig>> {
    final CustomGameboardPresenter presenter;

    public KeyConfigListTypeToken(CustomGameboardPresenter presenter) {
        super();
        this.presenter = presenter;
    }
}
