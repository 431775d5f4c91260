/*
 * Panel that inflates a relay-owner menu layout into itself and keeps the Context it was built
 * with. The constructor attaches no click listeners to the inflated children.
 */
package com.lornelia.pelritec.core.widget.menufloatwindow.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.lornelia.pelritec.core.R;

public class AnchorRelayMenu extends FrameLayout implements View.OnClickListener {

    public final Context context;

    public AnchorRelayMenu(Context context) {
        super(context);
        this.context = context;

        // attachToRoot is true, so the layout's children become direct children of this
        // FrameLayout.
        LayoutInflater.from(context).inflate(R.layout.dl_menu_relay_owner, this, true);
    }

    @Override
    public final void onClick(View v) {
        final int id = v.getId();

    }
}
