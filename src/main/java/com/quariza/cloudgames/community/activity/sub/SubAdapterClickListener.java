/*
 * Lets one View.OnClickListener class serve seven RecyclerView adapters. Each instance holds an
 * adapter, an item position and a mode, and on click it forwards the adapter, the position and the
 * view to that adapter type's static handler.
 */
package com.quariza.cloudgames.community.activity.sub;

import android.view.View;

import androidx.recyclerview.widget.s0_2;

import com.quariza.cloudgames.community.activity.transaction.recharge.DurationListAdapter;
import com.quariza.cloudgames.community.fragment.home.adapter.BannerAdapter;
import com.quariza.cloudgames.community.picturegallery.BaseAdapter;
import com.quariza.cloudgames.community.play.RechargeStreamAdapter;
import com.quariza.cloudgames.community.play.SubStreamAdapter;

/** Shared item click listener; the mode selects which adapter handles the click. */
public final class SubAdapterClickListener implements View.OnClickListener {

    public final int mode;

    /**
     * Stored as the common s0_2 type and cast per mode, so the adapter passed in must match the
     * mode. For example, mode 2 needs a DurationListAdapter, or the click throws
     * ClassCastException.
     */
    public final s0_2 adapter;

    /**
     * Fixed when the listener is built, so if items move afterwards the handler still receives
     * this original position.
     */
    public final int position;

    public SubAdapterClickListener(s0_2 adapter, int position, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                BoosterPackAdapter.onItemClicked((BoosterPackAdapter) this.adapter, this.position, view);
                break;
            case 1:
                SubNewAdapter.onItemSelected((SubNewAdapter) this.adapter, this.position, view);
                break;
            case 2:
                DurationListAdapter.onItemClick((DurationListAdapter) this.adapter, this.position, view);
                break;
            case 3:
                BannerAdapter.onItemClick((BannerAdapter) this.adapter, this.position, view);
                break;
            case 4:
                BaseAdapter.handleItemClick((BaseAdapter) this.adapter, this.position, view);
                break;
            case 5:
                RechargeStreamAdapter.onItemClick((RechargeStreamAdapter) this.adapter, this.position, view);
                break;
            // Mode 6 and any unmatched value land here, so an out-of-range mode is treated as a
            // SubStreamAdapter click.
            default:
                SubStreamAdapter.onItemChecked((SubStreamAdapter) this.adapter, this.position, view);
                break;
        }
    }
}
