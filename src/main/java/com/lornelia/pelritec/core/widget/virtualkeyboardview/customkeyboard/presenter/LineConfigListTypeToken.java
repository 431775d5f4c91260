/*
 * Records List<LineConfig> as the generic superclass argument, readable by reflection despite
 * erasure, and keeps a reference to the creating presenter.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.presenter;

import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.LineConfig;

import java.util.List;

import com.google.gson.reflect.TypeToken;

class LineConfigListTypeToken extends TypeToken<List<LineConfig>> {
    final CustomGameboardPresenter presenter;

    public LineConfigListTypeToken(CustomGameboardPresenter presenter) {
        super();
        this.presenter = presenter;
    }

}
