/*
 * Menu of owner actions built from dl_menu_relay_owner1: four SimpleItemViews for recharge, pack
 * time, cancel and leave share this view as click listener, and onClick maps the clicked id to the
 * matching ButtonClickListener method. setLogoutVisible shows or hides the cancel item, and
 * setPackAddTime hides the pack-time item or swaps its icon and text according to the source code
 * it is given.
 */
package app.menu2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import app.session.ButtonClickListener;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.loader.DLImageLoader;
import com.lornelia.pelritec.core.widget.menufloatwindow.SimpleItemView;

/**
 * 创建者菜单
 */

public class OwnerMenuView extends FrameLayout implements View.OnClickListener {

    public final Context context;
    public final ButtonClickListener actions;
    /**
     * Kept as a field, unlike the recharge and leave items, because setPackAddTime changes its
     * visibility, icon and text after construction.
     */
    public                SimpleItemView       packtimeItem;

    public SimpleItemView cancelItem;

    public OwnerMenuView(Context context, ButtonClickListener actions) {
        super(context);
        this.context = context;
        this.actions = actions;

        initViews();
    }

    public final void initViews() {

        LayoutInflater.from(context).inflate(R.layout.dl_menu_relay_owner1, this, true);
        SimpleItemView rechargeItem = this.findViewById(R.id.owner_recharge);
        packtimeItem = this.findViewById(R.id.owner_packtime);
        cancelItem = this.findViewById(R.id.owner_cancel);
        SimpleItemView leaveItem = this.findViewById(R.id.owner_leave);
        rechargeItem.setOnClickListener(this);
        packtimeItem.setOnClickListener(this);
        cancelItem.setOnClickListener(this);
        leaveItem.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.owner_recharge) {
            actions.onRecharge();
        } else if (id == R.id.owner_packtime) {
            actions.onPackTime();
        } else if (id == R.id.owner_cancel) {
            actions.onCancel();
        } else if (id == R.id.owner_leave) {
            actions.onLeave();
        }
    }


    //控制注销按钮是否显示
    public void setLogoutVisible(boolean visible) {
        if (null != cancelItem) {
            // GONE rather than INVISIBLE, so the hidden item gives up its space in the layout.
            cancelItem.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    @SuppressLint("ResourceType")
    public void setPackAddTime(int isFrom) {
        // 1 hides the pack-time item; 2 and 3 load the same packtime icon and set the discount or
        // continue-play text respectively; any other value leaves the item unchanged.
        if (isFrom == 1) {
            packtimeItem.setVisibility(GONE);
        } else if (isFrom == 2) {
            DLImageLoader.getInstance().displayImage(packtimeItem.getIcon(), R.mipmap.dl_menu_relay_packtime);
            packtimeItem.setText(getResources().getString(R.string.dl_menu_discount));
        } else if (isFrom == 3) {
            DLImageLoader.getInstance().displayImage(packtimeItem.getIcon(), R.mipmap.dl_menu_relay_packtime);
            packtimeItem.setText(getResources().getString(R.string.dl_menu_continue_play));
        }
    }
}
