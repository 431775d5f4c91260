/*
 * Click listener that holds a LinearLayout rather than an adapter. It passes the layout and the
 * clicked view to a static helper: SubNewAdapter for mode 0, or SubStreamAdapter for all other
 * modes.
 */
package com.quariza.cloudgames.community.activity.sub;

import android.view.View;
import android.widget.LinearLayout;

import com.quariza.cloudgames.community.play.SubStreamAdapter;

public final class SubLayoutClickListener implements View.OnClickListener {

    public final int mode;

    public final LinearLayout layout;

    public SubLayoutClickListener(LinearLayout linearLayout, int mode) {
        this.mode = mode;
        this.layout = linearLayout;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                SubNewAdapter.forwardClick(this.layout, view);
                break;
            default:
                SubStreamAdapter.performLayoutClick(this.layout, view);
                break;
        }
    }
}
