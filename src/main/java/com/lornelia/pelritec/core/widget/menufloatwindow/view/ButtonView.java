/*
 * Builds the floating menu's button bar from a layout. It has a primary radio group of five tab
 * buttons, each paired with an indicator dot, and a secondary group of action buttons. Every
 * button sends its click to onClick, which casts the stored buttonClick to TaskHost. Simple
 * actions are forwarded to that host. Tab buttons instead drive the FloatMenuLayout the host
 * holds: onClick resets its content, records the chosen index, syncs check marks and dots through
 * setButtonChange, flips the content and shows the side panels. Setters let the host hide the
 * live, cancel, pack-time and add-time buttons.
 */
package com.lornelia.pelritec.core.widget.menufloatwindow.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.menu.ButtonClickCallback;
import app.shared.TaskHost;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.utils.TrackUtil;
import com.lornelia.pelritec.core.widget.menufloatwindow.FloatMenuLayout;

/**
 * 功能按钮
 */
public class ButtonView extends FrameLayout implements View.OnClickListener {
    public final RadioGroup primaryGroup;
    public final RadioGroup secondaryGroup;
    public final Context context;

    public final ImageView homePageDot;
    public final ImageView shortcutKeyDot;
    public final ImageView operationDot;
    public final ImageView frameDot;
    public final ImageView functionDot;
    public final ImageView discountIcon;


    public final RadioButton homePageButton;
    public final RadioButton shortcutKeyButton;
    public final RadioButton operationButton;
    public final RadioButton frameButton;
    public final RadioButton functionButton;

    public final RadioButton addTimeButton;
    public final RadioButton broadcastButton;
    public final RadioButton cancelButton;
    public final RadioButton packTimeButton;
    public final LinearLayout leftPanel;
    public final LinearLayout rightPanel;
    /**
     * Set through setButtonClick and cast to TaskHost on every click, so it must be a TaskHost and
     * must be set before the first click; otherwise onClick fails with a cast or null error.
     */
    public ButtonClickCallback buttonClick;
    public final ButtonCheckListener primaryListener = new ButtonCheckListener(this, 0);
    public final ButtonCheckListener secondaryListener = new ButtonCheckListener(this, 1);


    public ButtonView(Context context) {
        super(context);
        this.context = context;
        // Inflating with attachToRoot true makes the layout a child of this FrameLayout, which is
        // why the findViewById calls below find the views; they must come after this line.
        LayoutInflater.from(context).inflate(R.layout.dl_menu_view_button, this, true);
        primaryGroup = findViewById(R.id.rg1);
        homePageButton = findViewById(R.id.btn_homePage);
        shortcutKeyButton = findViewById(R.id.btn_shortcutkey);
        operationButton = findViewById(R.id.btn_operation);
        frameButton = findViewById(R.id.btn_frame);
        functionButton = findViewById(R.id.btn_function);
        secondaryGroup = findViewById(R.id.rg2);
        // The recharge, leave and left/right change views are kept as locals because only their
        // click listeners are ever needed.
        RadioButton rechargeButton = findViewById(R.id.btn_Recharge);
        packTimeButton = findViewById(R.id.btn_packTime);
        addTimeButton = findViewById(R.id.btn_addtime);
        broadcastButton = findViewById(R.id.btn_broadcast);
        cancelButton = findViewById(R.id.btn_cancel);
        RadioButton leaveButton = findViewById(R.id.btn_leave);
        View leftChangeButton = findViewById(R.id.btn_left_change);
        View rightChangeButton = findViewById(R.id.btn_right_change);
        leftPanel = findViewById(R.id.left);
        rightPanel = findViewById(R.id.right);
        homePageDot = findViewById(R.id.dot_homepage);
        shortcutKeyDot = findViewById(R.id.dot_shortcutkey);
        operationDot = findViewById(R.id.dot_operation);
        frameDot = findViewById(R.id.dot_frame);
        functionDot = findViewById(R.id.dot_function);
        TextView tvOnlineDuration = findViewById(R.id.tv_online_duration);
        discountIcon = findViewById(R.id.iv_discount);

        // All thirteen clickable views share this one listener, and onClick tells them apart by
        // view id.
        homePageButton.setOnClickListener(this);
        shortcutKeyButton.setOnClickListener(this);
        operationButton.setOnClickListener(this);
        frameButton.setOnClickListener(this);
        functionButton.setOnClickListener(this);
        rechargeButton.setOnClickListener(this);
        packTimeButton.setOnClickListener(this);
        addTimeButton.setOnClickListener(this);
        broadcastButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        leaveButton.setOnClickListener(this);
        leftChangeButton.setOnClickListener(this);
        rightChangeButton.setOnClickListener(this);
    }

    /**
     * GONE takes both panels out of the layout entirely; tab clicks call showPanels to bring them
     * back.
     */
    public final void hidePanels() {
        leftPanel.setVisibility(View.GONE);
        rightPanel.setVisibility(View.GONE);
    }

    public final void showPanels() {
        leftPanel.setVisibility(View.VISIBLE);
        rightPanel.setVisibility(View.VISIBLE);
    }

    /**
     * INVISIBLE rather than GONE keeps each dot's space, so the buttons do not shift when
     * setButtonChange shows just one dot again.
     */
    public final void hideDots() {
        homePageDot.setVisibility(View.INVISIBLE);
        shortcutKeyDot.setVisibility(View.INVISIBLE);
        operationDot.setVisibility(View.INVISIBLE);
        frameDot.setVisibility(View.INVISIBLE);
        functionDot.setVisibility(View.INVISIBLE);
    }

    /**
     * 设置是否是优惠时段
     */
    public void setIsDiscount(boolean isDiscount) {
        // Only the background resource of the same icon is swapped; the view itself stays in place
        // in both cases.
        if (isDiscount) {
            discountIcon.setBackgroundResource(R.mipmap.dl_menu_preferential_period);
        } else {
            discountIcon.setBackgroundResource(R.mipmap.dl_menu_online_duration);
        }
    }

    public void setButtonClick(ButtonClickCallback buttonClick) {
        this.buttonClick = buttonClick;
    }

    /**
     * Values 0 to 4 select a tab, -1 clears the tabs, and any other value changes nothing. For
     * example, choose 2 clears the secondary group, checks operationButton, hides all dots and
     * then shows operationDot. The secondary group is cleared first because it is a separate
     * RadioGroup, so its selection would otherwise stay lit beside the tab.
     */
    public void setButtonChange(int choose) {
        if (choose == 0) {
            secondaryGroup.check(-1);
            homePageButton.setChecked(true);
            hideDots();
            homePageDot.setVisibility(View.VISIBLE);
        }
        if (choose == 1) {
            secondaryGroup.check(-1);
            shortcutKeyButton.setChecked(true);
            hideDots();
            shortcutKeyDot.setVisibility(View.VISIBLE);
        }
        if (choose == 2) {
            secondaryGroup.check(-1);
            operationButton.setChecked(true);
            hideDots();
            operationDot.setVisibility(View.VISIBLE);
        }
        if (choose == 3) {
            secondaryGroup.check(-1);
            frameButton.setChecked(true);
            hideDots();
            frameDot.setVisibility(View.VISIBLE);
        }
        if (choose == 4) {
            secondaryGroup.check(-1);
            functionButton.setChecked(true);
            hideDots();
            functionDot.setVisibility(View.VISIBLE);
        }

        // Only the primary group is cleared here and the secondary group is left as it is; the
        // broadcast branch of onClick uses this so that no tab stays highlighted.
        if (choose == -1) {
            primaryGroup.check(-1);
            hideDots();
        }
    }

    /**
     * 是否显示直播按钮
     */
    public void setLiveBtnVisible(boolean liveBtnVisible) {
        // GONE collapses the button so the rest of the bar closes the gap.
        broadcastButton.setVisibility(liveBtnVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * 是否显示取消按钮
     */
    public void setLogoutOutVisible(boolean logoutOutVisible) {
        cancelButton.setVisibility(logoutOutVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * 区分打包时间、续玩时间
     * type 1 都不显示  2 是打包  3 是续玩
     */
    public void setPackAddTime(int type) {
        // Any type other than 1, 2 or 3 leaves both buttons as they were.
        if (type == 1) {
            packTimeButton.setVisibility(View.GONE);
            addTimeButton.setVisibility(View.GONE);
        } else if (type == 2) {
            packTimeButton.setVisibility(View.VISIBLE);
            addTimeButton.setVisibility(View.GONE);
        } else if (type == 3) {
            packTimeButton.setVisibility(View.GONE);
            addTimeButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onClick(View v) {
        // A single if-chain on the id; an id that matches no branch is ignored.
        int id = v.getId();
        if (id == R.id.btn_homePage) {
            // Tab sequence: reset the content first, then store the index. setDisplayedChild reads
            // curShowedPosition, so the index must be set before that call. Shortcut keys are reset
            // only in menuType 1 and only when that view exists.
            FloatMenuLayout menuLayout = (FloatMenuLayout) ((TaskHost) buttonClick).owner;
            menuLayout.titleBtnClicked();
            menuLayout.curShowedPosition = 0;
            menuLayout.titleBtnView.setButtonChange(0);
            menuLayout.viewFlipper.setDisplayedChild(menuLayout.curShowedPosition);
            menuLayout.titleBtnView.showPanels();
            ShortcutKeyView shortcutKeyView = menuLayout.shortcutKeyView;
            if (shortcutKeyView != null && menuLayout.menuType == 1) {
                shortcutKeyView.releaseWindowSwitch();
            }
        } else if (id == R.id.btn_shortcutkey) {
            // Same sequence as the home-page branch, with index 1.
            FloatMenuLayout menuLayout = (FloatMenuLayout) ((TaskHost) buttonClick).owner;
            menuLayout.titleBtnClicked();
            menuLayout.curShowedPosition = 1;
            menuLayout.titleBtnView.setButtonChange(1);
            menuLayout.viewFlipper.setDisplayedChild(menuLayout.curShowedPosition);
            menuLayout.titleBtnView.showPanels();
            ShortcutKeyView shortcutKeyView = menuLayout.shortcutKeyView;
            if (shortcutKeyView != null && menuLayout.menuType == 1) {
                shortcutKeyView.releaseWindowSwitch();
            }
        } else if (id == R.id.btn_operation) {
            // Same sequence, with index 2.
            FloatMenuLayout menuLayout = (FloatMenuLayout) ((TaskHost) buttonClick).owner;
            menuLayout.titleBtnClicked();
            menuLayout.curShowedPosition = 2;
            menuLayout.titleBtnView.setButtonChange(2);
            menuLayout.viewFlipper.setDisplayedChild(menuLayout.curShowedPosition);
            menuLayout.titleBtnView.showPanels();
            ShortcutKeyView shortcutKeyView = menuLayout.shortcutKeyView;
            if (shortcutKeyView != null && menuLayout.menuType == 1) {
                shortcutKeyView.releaseWindowSwitch();
            }
        } else if (id == R.id.btn_frame) {
            // Same sequence, with index 3.
            FloatMenuLayout menuLayout = (FloatMenuLayout) ((TaskHost) buttonClick).owner;
            menuLayout.titleBtnClicked();
            menuLayout.curShowedPosition = 3;
            menuLayout.titleBtnView.setButtonChange(3);
            menuLayout.viewFlipper.setDisplayedChild(menuLayout.curShowedPosition);
            menuLayout.titleBtnView.showPanels();
            ShortcutKeyView shortcutKeyView = menuLayout.shortcutKeyView;
            if (shortcutKeyView != null && menuLayout.menuType == 1) {
                shortcutKeyView.releaseWindowSwitch();
            }
        } else if (id == R.id.btn_function) {
            // Same sequence, with index 4, the last tab.
            FloatMenuLayout menuLayout = (FloatMenuLayout) ((TaskHost) buttonClick).owner;
            menuLayout.titleBtnClicked();
            menuLayout.curShowedPosition = 4;
            menuLayout.titleBtnView.setButtonChange(4);
            menuLayout.viewFlipper.setDisplayedChild(menuLayout.curShowedPosition);
            menuLayout.titleBtnView.showPanels();
            ShortcutKeyView shortcutKeyView = menuLayout.shortcutKeyView;
            if (shortcutKeyView != null && menuLayout.menuType == 1) {
                shortcutKeyView.releaseWindowSwitch();
            }
        } else if (id == R.id.btn_Recharge) {
            ((TaskHost) buttonClick).onRechargeClicked();
        } else if (id == R.id.btn_packTime) {
            ((TaskHost) buttonClick).onContinuePlayClicked();
        } else if (id == R.id.btn_broadcast) {
            // The live view is added to the flipper only in menuType 1. In that mode
            // curShowedPosition becomes -1 so no tab shows as selected. The content reset and the
            // tracking call run in every mode.
            FloatMenuLayout menuLayout = (FloatMenuLayout) ((TaskHost) buttonClick).owner;
            menuLayout.titleBtnClicked();
            if (menuLayout.menuType == 1) {
                menuLayout.curShowedPosition = -1;
                menuLayout.titleBtnView.setButtonChange(-1);
                menuLayout.viewFlipper.addView(menuLayout.broadcastView);
                menuLayout.markSecondLevel();
            }
            ShortcutKeyView shortcutKeyView = menuLayout.shortcutKeyView;
            if (shortcutKeyView != null && menuLayout.menuType == 1) {
                shortcutKeyView.releaseWindowSwitch();
            }
            // Tracking gets the live label and a fixed code that is unique to this button.
            TrackUtil.trackControlPannel(menuLayout.getResources().getString(R.string.dl_menu_live), "", "124");
        } else if (id == R.id.btn_cancel) {
            ((TaskHost) buttonClick).onLogoutClicked();
        } else if (id == R.id.btn_leave) {
            ((TaskHost) buttonClick).onLeaveClicked();
        } else if (id == R.id.btn_left_change) {
            // The left and right change buttons hand paging to FloatMenuLayout's static switch
            // methods and skip setButtonChange.
            FloatMenuLayout menuLayout = (FloatMenuLayout) ((TaskHost) buttonClick).owner;
            FloatMenuLayout.slidePrevious(menuLayout);
            ShortcutKeyView shortcutKeyView = menuLayout.shortcutKeyView;
            if (shortcutKeyView != null && menuLayout.menuType == 1) {
                shortcutKeyView.releaseWindowSwitch();
            }
        } else if (id == R.id.btn_right_change) {
            FloatMenuLayout menuLayout = (FloatMenuLayout) ((TaskHost) buttonClick).owner;
            FloatMenuLayout.slideNext(menuLayout);
            ShortcutKeyView shortcutKeyView = menuLayout.shortcutKeyView;
            if (shortcutKeyView != null && menuLayout.menuType == 1) {
                shortcutKeyView.releaseWindowSwitch();
            }
        } else if (id == R.id.btn_addtime) {
            ((TaskHost) buttonClick).onContinuePlayClicked();
        }

    }

}
