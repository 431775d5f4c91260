/*
 * Implements the menu's button bar, with a left radio group and a right radio group that act as a
 * single choice. Each group's change listener clears the other group whenever one of its own items
 * gets checked. Every tap on a bar button goes through onClick to a ButtonClickListener, which
 * must be supplied by setButtonClick first. setButtonChange lets the caller select a left item by
 * index and show its marker dot. The other setters toggle single buttons or swap an icon.
 */
package app.menu2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lornelia.pelritec.core.R;
import app.session.ButtonClickListener;

public class ButtonMenuView extends FrameLayout implements OnClickListener {
    public final Context context;

    /**
     * Found as rg1; its listener clears secondaryGroup whenever an item here gets checked.
     */
    public RadioGroup primaryGroup;

    public RadioButton homePageButton;
    public RadioButton shortcutKeyButton;
    public RadioButton operationButton;
    public RadioButton frameButton;
    public RadioButton functionButton;
    public RadioButton broadcastButton;
    public RadioButton cancelButton;
    public RadioButton packTimeButton;
    public RadioButton addTimeButton;



    /**
     * Found as rg2; its listener clears primaryGroup whenever an item here gets checked.
     */
    public RadioGroup secondaryGroup;

    public LinearLayout leftPanel;
    public LinearLayout rightPanel;

    /**
     * Marker dots for the left items; setButtonChange hides all of them and then shows one, so at
     * most one is visible after it runs.
     */
    public ImageView homePageDot;
    public ImageView shortcutKeyDot;
    public ImageView operationDot;
    public ImageView frameDot;
    public ImageView functionDot;

    /**
     * Stays null until setButtonClick is called; onClick uses it without a null check, so a tap
     * before then throws NullPointerException.
     */
    public ButtonClickListener buttonClickListener;
    public ImageView discountIcon;

    public ButtonMenuView(Context context) {
        super(context);
        this.context = context;
        this.initViews();
    }

    /**
     * Field initializers run right after super(context) and before the constructor body, so both
     * listeners already exist when initViews attaches them.
     */
    public RadioGroup.OnCheckedChangeListener primaryListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // clearCheck also reports a change with NO_ID, so this guard ignores clears and reacts
            // only when a real item is checked.
            if (checkedId != View.NO_ID) {
                // primaryGroup 选中了某个项，将 secondaryGroup 中的选中状态清除
                secondaryGroup.setOnCheckedChangeListener(null);
                secondaryGroup.clearCheck();
                secondaryGroup.setOnCheckedChangeListener(secondaryListener);
            }
        }
    };

    public RadioGroup.OnCheckedChangeListener secondaryListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Same guard as in primaryListener: the NO_ID event from clearing primaryGroup is
            // ignored.
            if (checkedId != View.NO_ID) {
                // secondaryGroup 中选中某个项，将 primaryGroup 中的选中状态清除
                primaryGroup.setOnCheckedChangeListener(null);
                primaryGroup.clearCheck();
                primaryGroup.setOnCheckedChangeListener(primaryListener);
            }
        }
    };

    /**
     * Inflates the layout into this view and looks up every button, panel and dot. The fields are
     * used later by the setters, while buttons that are only clicked stay local.
     */
    public final void initViews() {
        LayoutInflater.from(context).inflate(R.layout.dl_menu_view_button, this, true);

        primaryGroup = findViewById(R.id.rg1);
        primaryGroup.setOnCheckedChangeListener(primaryListener);

        // 左侧菜单按钮
        homePageButton = findViewById(R.id.btn_homePage);
        shortcutKeyButton = findViewById(R.id.btn_shortcutkey);
        operationButton = findViewById(R.id.btn_operation);
        frameButton = findViewById(R.id.btn_frame);
        functionButton = findViewById(R.id.btn_function);

        // 右侧菜单按钮
        secondaryGroup = findViewById(R.id.rg2);
        secondaryGroup.setOnCheckedChangeListener(secondaryListener);
        RadioButton recharge_button = findViewById(R.id.btn_Recharge);
        packTimeButton = findViewById(R.id.btn_packTime);
        addTimeButton = findViewById(R.id.btn_addtime);
        broadcastButton = findViewById(R.id.btn_broadcast);

        cancelButton = findViewById(R.id.btn_cancel);

        RadioButton btn_leave = findViewById(R.id.btn_leave);

        // The two slide buttons are plain views, not radio buttons, so they take part in neither
        // group.
        View leftSlideButton = findViewById(R.id.btn_left_change);
        View rightSlideButton = findViewById(R.id.btn_right_change);

        leftPanel = findViewById(R.id.left);
        rightPanel = findViewById(R.id.right);

        // 左侧菜单的小点点
        homePageDot = findViewById(R.id.dot_homepage);
        shortcutKeyDot = findViewById(R.id.dot_shortcutkey);
        operationDot = findViewById(R.id.dot_operation);
        frameDot = findViewById(R.id.dot_frame);
        functionDot = findViewById(R.id.dot_function);

        TextView onlineTime = findViewById(R.id.tv_online_duration);
        discountIcon = findViewById(R.id.iv_discount);

        // All bar buttons share this view as their click listener, and onClick sorts them by id.
        homePageButton.setOnClickListener(this);
        shortcutKeyButton.setOnClickListener(this);
        operationButton.setOnClickListener(this);
        frameButton.setOnClickListener(this);
        functionButton.setOnClickListener(this);

        recharge_button.setOnClickListener(this);
        packTimeButton.setOnClickListener(this);
        addTimeButton.setOnClickListener(this);
        broadcastButton.setOnClickListener(this);

        cancelButton.setOnClickListener(this);
        btn_leave.setOnClickListener(this);

        leftSlideButton.setOnClickListener(this);
        rightSlideButton.setOnClickListener(this);
    }

    /**
     * INVISIBLE, unlike GONE, keeps each dot's space, so the bar layout does not shift when the
     * selected dot changes.
     */
    public void hideAllDots() {
        homePageDot.setVisibility(View.INVISIBLE);
        shortcutKeyDot.setVisibility(View.INVISIBLE);
        operationDot.setVisibility(View.INVISIBLE);
        frameDot.setVisibility(View.INVISIBLE);
        functionDot.setVisibility(View.INVISIBLE);
    }

    /**
     * GONE removes both panels from the layout, and showPanels restores them.
     */
    public void hidePanels() {
        leftPanel.setVisibility(View.GONE);
        rightPanel.setVisibility(View.GONE);
    }

    public void showPanels() {
        leftPanel.setVisibility(View.VISIBLE);
        rightPanel.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Each id maps to one ButtonClickListener callback; a click from any other view does
        // nothing.
        int id = v.getId();
        if (id == R.id.btn_homePage) {
            buttonClickListener.onHomePageClick();
        } else if (id == R.id.btn_shortcutkey) {
            buttonClickListener.onShortcutKeyClick();
        } else if (id == R.id.btn_operation) {
            buttonClickListener.onOperationClick();
        } else if (id == R.id.btn_frame) {
            buttonClickListener.onFrameClick();
        } else if (id == R.id.btn_function) {
            buttonClickListener.onFunctionClick();
        } else if (id == R.id.btn_Recharge) {
            buttonClickListener.onRechargeClick();
        } else if (id == R.id.btn_packTime) {
            buttonClickListener.onPackTimeClick();
        } else if (id == R.id.btn_broadcast) {
            buttonClickListener.onBroadcastClick();
        } else if (id == R.id.btn_cancel) {
            buttonClickListener.onCancelClick();
        } else if (id == R.id.btn_leave) {
            buttonClickListener.onLeaveClick();
        } else if (id == R.id.btn_left_change) {
            buttonClickListener.onLeftChangeClick();
        } else if (id == R.id.btn_right_change) {
            buttonClickListener.onRightChangeClick();
        } else if (id == R.id.btn_addtime) {
            buttonClickListener.onPackTimeClick();
        }
    }


    /**
     * Accepts 0 to 4 for the five left items and -1 to clear them; any other value changes
     * nothing. For example, type 2 clears secondaryGroup, checks operationButton, hides every dot,
     * then shows operationDot.
     */
    public void setButtonChange(int type) {
        if (type == 0) {
            secondaryGroup.check(View.NO_ID);
            homePageButton.setChecked(true);
            // Dots are hidden before the chosen one is shown, so only the chosen dot stays
            // visible.
            hideAllDots();
            homePageDot.setVisibility(View.VISIBLE);
        }
        if (type == 1) {
            secondaryGroup.check(View.NO_ID);
            shortcutKeyButton.setChecked(true);
            hideAllDots();
            shortcutKeyDot.setVisibility(View.VISIBLE);
        }
        if (type == 2) {
            secondaryGroup.check(View.NO_ID);
            operationButton.setChecked(true);
            hideAllDots();
            operationDot.setVisibility(View.VISIBLE);
        }
        if (type == 3) {
            secondaryGroup.check(View.NO_ID);
            frameButton.setChecked(true);
            hideAllDots();
            frameDot.setVisibility(View.VISIBLE);
        }
        if (type == 4) {
            secondaryGroup.check(View.NO_ID);
            functionButton.setChecked(true);
            hideAllDots();
            functionDot.setVisibility(View.VISIBLE);
        }

        // Clears the left selection and all dots but leaves secondaryGroup as it is.
        if (type == -1) {
            primaryGroup.check(View.NO_ID);
            hideAllDots();
        }
    }

    public void setButtonClick(ButtonClickListener listener){
        buttonClickListener = listener;
    }

    /**
     * GONE removes the cancel button from the layout instead of leaving an empty slot.
     */
    public void setLogoutOutVisible(boolean visible){
        cancelButton.setVisibility(visible?View.VISIBLE:View.GONE);
    }

    /**
     * State 1 hides both time buttons, state 2 shows only pack time, and state 3 shows only add
     * time. Any other value leaves both as they were.
     */
    public void setPackAddTime(int state){
        if (state == 1) {
            packTimeButton.setVisibility(View.GONE);
            addTimeButton.setVisibility(View.GONE);
        } else if (state == 2) {
            packTimeButton.setVisibility(View.VISIBLE);
            addTimeButton.setVisibility(View.GONE);
        } else if (state == 3) {
            packTimeButton.setVisibility(View.GONE);
            addTimeButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Swaps the icon's background between two images and leaves its visibility unchanged.
     */
    public void setIsDiscount(boolean isDiscount){
        discountIcon.setBackgroundResource(isDiscount ? R.mipmap.dl_menu_preferential_period : R.mipmap.dl_menu_online_duration);
    }

    public void setLiveBtnVisible(boolean visible){
        broadcastButton.setVisibility(visible?View.VISIBLE:View.GONE);
    }
}
