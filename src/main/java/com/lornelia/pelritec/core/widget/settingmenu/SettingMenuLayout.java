/*
 * Builds the in-game setting side menu. It inflates its layout and wires up the toolbar buttons,
 * the live controls, the timed-shutdown layers and a RecyclerView of SettingMenuItem rows shown
 * through SettingMenuAdapter with drag support. Clicks on its buttons go to settingMenuListener,
 * cast to SettingMenuActions, so nothing responds until setOnSettingMenuListener has been called.
 * The layout is also the owner of the MultiDispatcher, CallbackAdapter, ListenerAdapter and
 * TaskHost objects it creates, and that is how the live views and the custom shutdown layer reach
 * back into it.
 */
package com.lornelia.pelritec.core.widget.settingmenu;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.recyclerview.callback.ItemDragAndSwipeCallback;

import com.lornelia.base.components.AppInfo;
import com.lornelia.base.db.SPController;
import com.lornelia.games.analysis.DLAnalysisAgent;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.loader.DLImageLoader;
import com.lornelia.pelritec.core.ui.gameview.SettingMenuActions;
import com.lornelia.pelritec.core.utils.GSLog;
import com.lornelia.pelritec.core.utils.TrackUtil;

import app.pelritec.input.ListenerAdapter;
import app.dispatch3.MultiDispatcher;
import app.adapter.CallbackAdapter;
import app.shared.TaskHost;

public class SettingMenuLayout extends RelativeLayout implements View.OnClickListener,
        UserInformationListener, IxreLorCustomListener {

    public static final int DEFAULT_FLAG = 0;
    public Context context;
    public RecyclerView menuRecyclerView;
    public SettingMenuAdapter menuAdapter;
    /**
     * Always true, so whether the left-out animation starts depends only on animationReady.
     */
    public final boolean animationEnabled = true;
    public ImageView keyboardButton;
    public ImageView exitUseButton;
    public ImageView shareButton;
    public ImageView helperButton;
    public RelativeLayout rootLayout;
    public FrameLayout helperLayout;
    public ImageView helperShineView;
    public SettingMenuListener settingMenuListener;
    public IxreLorMenu ixreLorMenu;
    public ImageView arrowUpButton;
    public ImageView arrowDownButton;
    public UseInformationLayer useInformationLayer;
    public FrameLayout loadingFrame;
    /**
     * The control row under the menu list; SettingMenuAdapter hides it while a menu row is open.
     */
    public View horizontalControlLayout;
    /**
     * Controls whether a root click starts the slide-out animation; it starts out true.
     */
    public boolean animationReady = true;
    /**
     * Loaded on the first root click and reused after that.
     */
    public Animation leftOutAnimation;
    /**
     * One instance shared by both live views, created with this layout as its owner.
     */
    public MultiDispatcher liveListener;
    public DlLiveControlView liveControlView;
    public IxreLorCustomSelectLayer ixreLorCustomLayer;
    public DlLiveChatControlView liveChatControlView;
    /**
     * Cleared and saved on the first helper click, so the shine hint shows only until then.
     */
    public boolean showShineHint = true;
    public final DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
    public boolean stateFlag = false;
    public SettingMenuLayout(Context context) {
        super(context);
        initView(context);
    }

    public SettingMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SettingMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        this.context = context;
        // Inflates into this view, so every findViewById below finds children of
        // dl_setting_menu_layout.
        LayoutInflater.from(context).inflate(R.layout.dl_setting_menu_layout, this);
        loadingFrame = findViewById(R.id.frame_setting_loading);
        horizontalControlLayout = findViewById(R.id.ll_horizontal_control);
        useInformationLayer = findViewById(R.id.use_information_layer);
        useInformationLayer.setOnUserInformationListener(this);
        liveControlView = findViewById(R.id.live_control_view);
        liveChatControlView = findViewById(R.id.live_chat_control_view);
        // The assignment inside this call must come before the next line so that both live views
        // get the same listener instance.
        liveChatControlView.setOnLiveListener(liveListener = new MultiDispatcher(this, 17));
        liveControlView.setOnLiveListener(liveListener);
        ixreLorMenu = findViewById(R.id.timed_shutdown_menu);
        ixreLorCustomLayer = findViewById(R.id.timed_shutdown_menu_custom);
        // Registers this layout; IxreLorCustomSelectLayer casts its listener back to
        // SettingMenuLayout.
        ixreLorCustomLayer.setOnIxreLorCustomListener(this);
        rootLayout = findViewById(R.id.rl_setting_menu_root);
        rootLayout.setOnClickListener(this);
        keyboardButton = findViewById(R.id.iv_virutal_keyboard);
        exitUseButton = findViewById(R.id.iv_exit_use);
        shareButton = findViewById(R.id.iv_share);
        helperLayout = findViewById(R.id.flt_helper);
        helperShineView = findViewById(R.id.iv_helper_shine);
        helperButton = findViewById(R.id.iv_help);
        arrowUpButton = findViewById(R.id.iv_setting_arrow_up);
        arrowDownButton = findViewById(R.id.iv_setting_arrow_down);
        menuRecyclerView = findViewById(R.id.rv_setting_menu);
        RecyclerView recyclerView = menuRecyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        DLImageLoader.getInstance().displayImage(helperShineView, R.drawable.dl_helper_shine);
        helperShineView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // When sharing is shown the helper sits at the right; otherwise the helper is centred.
        shareButton.setVisibility(AppInfo.isShowShare()?VISIBLE:GONE);
        RelativeLayout.LayoutParams lp = (LayoutParams) helperLayout.getLayoutParams();
        lp.addRule(AppInfo.isShowShare()?ALIGN_PARENT_RIGHT:CENTER_HORIZONTAL);
        helperLayout.setLayoutParams(lp);

        keyboardButton.setOnClickListener(this);
        exitUseButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        helperButton.setOnClickListener(this);
        arrowUpButton.setOnClickListener(this);
        arrowDownButton.setOnClickListener(this);
        // Resets adapter state before use; a selectedPosition of -1 means no row is selected.
        menuAdapter = new SettingMenuAdapter(0, null);
        menuAdapter.selectedPosition = -1;
        menuAdapter.showTips = false;
        menuAdapter.dragging = false;
        // Maps each code returned by SettingMenuItem.getItemType to a row layout; the
        // timed-shutdown code reuses the normal row layout.
        menuAdapter.addItemType(SettingMenuItem.SETTING_MENU_ITEM_TYPE_NORMAL, R.layout.dl_item_setting_normal);
        menuAdapter.addItemType(SettingMenuItem.SETTING_MENU_ITEM_TYPE_SWITCH, R.layout.dl_item_setting_switch);
        menuAdapter.addItemType(SettingMenuItem.SETTING_MENU_ITEM_TYPE_MOUSE_SPEED, R.layout.dl_item_setting_menu_mous_speed);
        menuAdapter.addItemType(SettingMenuItem.SETTING_MENU_ITEM_TYPE_PICTURE_QUALITY, R.layout.dl_item_setting_menu_picture_quality);
        menuAdapter.addItemType(SettingMenuItem.SETTING_MENU_ITEM_TYPE_OPERATE_MODE, R.layout.dl_item_setting_menu_operate_mode);
        menuAdapter.addItemType(SettingMenuItem.SETTING_MENU_ITEM_TYPE_TIMED_SHUTDOWN, R.layout.dl_item_setting_normal);
        menuAdapter.addItemType(SettingMenuItem.SETTING_MENU_ITEM_TYPE_SENSOR, R.layout.dl_item_setting_menu_sensor_assistant);
        menuAdapter.addItemType(SettingMenuItem.SETTING_MENU_ITEM_TYPE_SENSITIVITY, R.layout.dl_item_setting_menu_sensitivity);
        // Thresholds of the drag callback the item animator works with, over this adapter.
        ItemDragAndSwipeCallback config = new ItemDragAndSwipeCallback(menuAdapter);
        config.setMoveThreshold(0.1f);
        config.setSwipeThreshold(0.7f);
        SettingMenuItemAnimator animator = new SettingMenuItemAnimator(config);
        animator.attachToRecyclerView(menuRecyclerView);
        // Drag events from the adapter go to this ListenerAdapter, which holds this layout.
        ListenerAdapter listener = new ListenerAdapter(this, 20);
        // A long press on a row's title starts its drag.
        menuAdapter.enableDragItem(animator, R.id.tv_setting_item_normal, true);
        menuAdapter.setOnItemDragListener(listener);
        // Set after the drag setup, so the adapter is fully configured before the RecyclerView
        // binds rows.
        menuRecyclerView.setAdapter(menuAdapter);
        ixreLorMenu.setOnIxreLorMenuListener(new TaskHost(this, 21));
    }


    /**
     * Passes the listener on to the adapter and installs a CallbackAdapter owned by this layout;
     * the helper branch of onClick casts the clicked-item listener back to CallbackAdapter.
     */
    public void setOnSettingMenuListener(SettingMenuListener settingMenuListener) {
        this.settingMenuListener = settingMenuListener;
        menuAdapter.setOnSettingMenuListener(settingMenuListener);
        menuAdapter.setOnClickedSettingItemListener(new CallbackAdapter(this, 19));
    }

    @Override
    public final void onClick(View v) {
        // Without a listener every button is ignored, including the root background.
        if (settingMenuListener == null) {
            return;
        }
        if (v.equals(rootLayout)) {

            if (menuAdapter != null) {
                // Clears any pending adapter state before the menu slides out.
                menuAdapter.dismissPending();
            }
            if (leftOutAnimation == null) {
                leftOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.dl_menu_left_out);
                leftOutAnimation.setAnimationListener(new DispatchingAnimationListener(this, 0));
            }
            if (animationEnabled && animationReady){
                startAnimation(leftOutAnimation);
            }
            if (stateFlag){
                stateFlag=!stateFlag;
                // no handler is available for this state, so this always fails
                throw null;
            }
        } else if (v.equals(keyboardButton)) {
            ((SettingMenuActions) settingMenuListener).showMainKeyboard();
        } else if (v.equals(exitUseButton)) {
            // Passes true to quitGame only when the use-information layer has nothing pending.
            menuAdapter.dismissPending();
            ((SettingMenuActions) settingMenuListener).quitGame(!useInformationLayer.pending);
        } else if (v.equals(shareButton)) {
            ((SettingMenuActions) settingMenuListener).share("");
        } else if (v.equals(helperButton)) {
            menuAdapter.dismissPending();
            SettingMenuAdapter adapter = menuAdapter;
            // Every item's menuItemDetail must be non-null, since each row's selection is cleared
            // before help mode flips.
            for (int i = 0; i < adapter.getData().size(); i++) {
                ((SettingMenuItem) adapter.getData().get(i)).menuItemDetail.checked = false;
            }
            // XOR with true flips help mode; for example, false becomes true on the first click.
            adapter.showTips ^= true;
            adapter.selectedPosition = -1;
            // The listener is told false first, and then the live chat view is shown only when
            // help mode is off, so entering help mode hides it.
            OnClickedSettingItemListener clickedListener = adapter.clickedItemListener;
            if (clickedListener != null) {
                ((CallbackAdapter) clickedListener).hideSettingsPanel(false);
                OnClickedSettingItemListener currentListener = adapter.clickedItemListener;
                boolean helpMode = adapter.showTips;
                ((SettingMenuLayout) ((CallbackAdapter) currentListener).target).liveChatControlView
                        .setVisibility(!helpMode ? VISIBLE : GONE);
            }
            GSLog.info("menu menu clickedHelpMode : " + adapter.showTips);
            // Rebinds all rows so the cleared selections and the new help mode show up.
            adapter.notifyDataSetChanged();
            DLAnalysisAgent.getInstance().AnalysysTrack(helperButton.getContext(), "control_panel_help");
            // Only the first helper click hides the shine view and stores false under
            // "key_helper_show_shine".
            if (showShineHint) {
                showShineHint = false;
                SPController.getInstance().setBooleanValue("key_helper_show_shine", showShineHint);
                helperShineView.setVisibility(View.GONE);
            }
            TrackUtil.trackControlPannel("4");
        } else if (v.equals(arrowUpButton)) {
            // the arrows have no action
        } else if (v.equals(arrowDownButton)) {
        }
    }
}
