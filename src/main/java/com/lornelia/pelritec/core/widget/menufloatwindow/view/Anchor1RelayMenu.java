/*
 * Floating-menu panel with four SimpleItemView rows that forwards each tap to a TaskHost. One
 * onClick receives every row's click and dispatches on the view id. The owner can hide the logout
 * row with setLogoutVisible and change the pack-time row through setPackAddTime.
 */
package com.lornelia.pelritec.core.widget.menufloatwindow.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.loader.DLImageLoader;
import com.lornelia.pelritec.core.widget.menufloatwindow.SimpleItemView;
import app.shared.TaskHost;

public class Anchor1RelayMenu extends FrameLayout implements View.OnClickListener {

    /**
     * Called in onClick without a null check, so it must be non-null for any row tap.
     */
    public final TaskHost listener;

    public final android.content.Context context;
    public final com.lornelia.pelritec.core.widget.menufloatwindow.SimpleItemView packTimeView;
    public final com.lornelia.pelritec.core.widget.menufloatwindow.SimpleItemView cancelView;


    public Anchor1RelayMenu(android.content.Context context, TaskHost listener) {
        super(context);

        this.context = context;
        this.listener=listener;

        LayoutInflater.from(context).inflate(R.layout.dl_menu_relay_owner1, this, true);

        // The recharge and leave rows are kept only as locals, because nothing but their click
        // wiring is needed.
        SimpleItemView recharge = findViewById(R.id.owner_recharge);
        packTimeView = findViewById(R.id.owner_packtime);
        cancelView = findViewById(R.id.owner_cancel);
        SimpleItemView leaveView = findViewById(R.id.owner_leave);


        recharge.setOnClickListener(this);
        packTimeView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        leaveView.setOnClickListener(this);

    }

    @Override
    public final void onClick(View v) {
        // Rows are told apart by id alone. A view whose id matches none of the four is ignored.
        final int id = v.getId();
        if (id == R.id.owner_recharge) {
            listener.onRechargeClicked();

        } else if (id == R.id.owner_packtime) {
            listener.onContinuePlayClicked();

        } else if (id == R.id.owner_cancel) {
            listener.onLogoutClicked();

        } else if (id == R.id.owner_leave) {
            listener.onLeaveClicked();
        }
    }

    public void setLogoutVisible(boolean isVisible) {

        // Guards against the inflated layout having no view with the owner_cancel id.
        if (cancelView != null) {

            // GONE removes the row from layout, so the remaining rows close the gap instead of
            // leaving blank space.
            cancelView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }

    }


    @SuppressLint("ResourceType")
    public void setPackAddTime(int isOpenDiscount) {
        // A value of 1 hides the row. Values 2 and 3 set the same icon with different labels, and
        // any other value leaves the row unchanged. A row hidden by 1 is not made visible again by
        // a later 2 or 3.
        if (isOpenDiscount == 1) {
            packTimeView.setVisibility(GONE);
        } else {
            if (isOpenDiscount == 2) {
                // The icon is loaded through DLImageLoader straight into the row's ImageView,
                // which getIcon exposes.
                DLImageLoader.getInstance().displayImage(packTimeView.getIcon(),
                        R.mipmap.dl_menu_relay_packtime);
                packTimeView.setText(getResources().getString(R.string.dl_menu_discount));

            } else if (isOpenDiscount == 3) {
                DLImageLoader.getInstance().displayImage(packTimeView.getIcon(),
                        R.mipmap.dl_menu_relay_packtime);
                packTimeView.setText(getResources().getString(R.string.dl_menu_continue_play));
            }
        }


    }


}
