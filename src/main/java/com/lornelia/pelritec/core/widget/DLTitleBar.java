/*
 * Builds a fixed-style title bar in code: a content strip, a thin divider under it, a back image
 * button on the left and a centered single-line scrolling title. Every style value is fixed in the
 * constructor and attrs are not read, so the left-text branch and the no-center case never run
 * with the current values. All child clicks go to onClick, which acts only on the back button once
 * a listener is set. Background calls are routed to the inner strip so the divider keeps its own
 * color.
 */
package com.lornelia.pelritec.core.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.utils.OSTools;
import com.lornelia.pelritec.core.ui.selecthunguptime.SelectHungUpTimeActivity;
import com.lornelia.pelritec.core.utils.CommonUtils;
import com.google.android.play.core.appupdate.g_2;

import titlebar.HideAnimationListener;
import titlebar.TitleBarClickListener;

public class DLTitleBar extends RelativeLayout implements View.OnClickListener {

    /** 默认白色 */
    public static final int WHITE_COLOR = Color.parseColor("#FFFFFF");
    /** 默认分割线颜色 */
    public static final int DIVIDER_COLOR = Color.parseColor("#DDDDDD");
    /** 默认标题颜色 */
    public static final int TITLE_COLOR = Color.parseColor("#333333");

    static {
        Color.parseColor("#666666");
    }

    public final boolean showDivider;

    /** 标题栏高度 */
    public final int titleBarHeight;
    /** 左侧按钮外边距 */
    public final int buttonMargin;
    /** 左右内边距 */
    public final int sidePadding;
    /** 背景颜色 */
    public final int backgroundColor;
    /** 左侧布局类型：0 无，1 文字，2 图标 */
    public final int leftButtonType;
    /** 返回按钮图标 */
    public final int backIconRes;
    /** 中间布局类型：0 无，1 文字 */
    public final int centerMode;
    /** 中间标题文字颜色 */
    public final int titleColor;
    /** 分割线颜色 */
    public final int dividerColor;
    /** 标题文字 */
    public final String titleText;
    /** 标题字体大小 */
    public final float titleTextSize;
    /** 是否启用标题跑马灯效果 */
    public final boolean marqueeEnabled;

    /**
     * Only one of leftButton and leftTextView is created, chosen by leftButtonType. With type 2,
     * leftTextView stays null.
     */
    public ImageButton leftButton;
    public View divider;
    public TextView titleTextView;
    public LinearLayout centerLayout;
    public TextView leftTextView;

    /**
     * The inner strip that holds every child except the divider and carries the background color.
     */
    public final RelativeLayout contentLayout;

    /**
     * onClick casts this to g_2, so a listener of any other type makes a back-button click throw
     * ClassCastException.
     */
    public TitleBarClickListener clickListener;

    /**
     * attrs are passed only to the superclass; no attribute changes the look.
     */
    public DLTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        buttonMargin = CommonUtils.dip2px(context, 2);
        CommonUtils.dip2px(context, 5);
        sidePadding = CommonUtils.dip2px(context, 12);
        backgroundColor = WHITE_COLOR;
        titleBarHeight = CommonUtils.dip2px(context, 44);
        showDivider = true;
        dividerColor = DIVIDER_COLOR;
        leftButtonType = 2;
        backIconRes = R.mipmap.dl_ic_titlebar_back_normal;
        centerMode = 1;
        titleText = "";
        titleColor = TITLE_COLOR;
        titleTextSize = CommonUtils.dip2px(context, 18);
        marqueeEnabled = true;
        // The bar's total height is the content strip plus the divider, which always adds up to
        // titleBarHeight.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (!OSTools.isMiui() && !OSTools.isFlyme()) {
            OSTools.isOppo();
        }

        contentLayout = new RelativeLayout(context);
        // The strip needs an id so the divider can be placed BELOW it.
        int id = View.generateViewId();
        contentLayout.setId(id);
        contentLayout.setBackgroundColor(backgroundColor);
        LayoutParams contentParams = new LayoutParams(LayoutParams.MATCH_PARENT, titleBarHeight);
        contentParams.addRule(ALIGN_TOP);

        if (showDivider) {
            // The strip shrinks by the divider's thickness so the whole bar stays titleBarHeight
            // tall. Math.max keeps the divider at least 1 px when 0.4 dp rounds to 0. Example:
            // with a 132 px bar and a 1 px divider, the strip is 131 px.
            contentParams.height = titleBarHeight - Math.max(1, CommonUtils.dip2px(context, 0.4f));
        } else {
            contentParams.height = titleBarHeight;
        }

        addView(contentLayout, contentParams);

        if (showDivider) {
            divider = new View(context);
            divider.setBackgroundColor(dividerColor);
            // The thickness must match the expression used for the strip height above, or the
            // total height drifts from titleBarHeight.
            LayoutParams dividerParams = new LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, CommonUtils.dip2px(context, 0.4f)));
            dividerParams.addRule(RelativeLayout.BELOW, contentLayout.getId());
            addView(divider, dividerParams);
        }

        if (leftButtonType != 0) {//默认情况下为图标
            // These params serve only the text branch; the image button gets its own square
            // params.
            final LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            leftParams.addRule(ALIGN_PARENT_LEFT);
            leftParams.addRule(CENTER_VERTICAL);
            if (leftButtonType == 1) {
                leftTextView = new TextView(context);
                leftTextView.setId(View.generateViewId());
                leftTextView.setTextColor(0);
                leftTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 0);
                leftTextView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                leftTextView.setSingleLine(true);
                leftTextView.setMaxLines(1);
                leftTextView.setOnClickListener(this);
                leftTextView.setPaddingRelative(sidePadding, 0, sidePadding, 0);
                contentLayout.addView(leftTextView, leftParams);
            } else if (leftButtonType == 2) {
                leftButton = new ImageButton(context);
                leftButton.setId(View.generateViewId());
                leftButton.setBackgroundResource(R.drawable.dl_sel_titlebar_left_bg);
                leftButton.setImageResource(backIconRes);
                leftButton.setPaddingRelative(sidePadding, 0, sidePadding, 0);
                leftButton.setOnClickListener(this);
                leftButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                // Example: with a 132 px bar and a 6 px margin, the button is 120 px square,
                // leaving 6 px above and below it.
                int buttonSize = titleBarHeight - buttonMargin * 2;
                LayoutParams params = new LayoutParams(buttonSize, buttonSize);
                params.leftMargin = buttonMargin;
                params.addRule(ALIGN_PARENT_LEFT);
                params.addRule(CENTER_VERTICAL);
                contentLayout.addView(leftButton, params);
            }
        }

        if (centerMode != 0) {
            // 添加中间布局（标题）
            if (centerMode == 1) {
                // 中间（上下结构）
                centerLayout = new LinearLayout(context);
                centerLayout.setId(View.generateViewId());
                centerLayout.setGravity(Gravity.CENTER);
                centerLayout.setOrientation(LinearLayout.VERTICAL);
                centerLayout.setOnClickListener(this);
                LayoutParams llCenterParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                llCenterParams.leftMargin = llCenterParams.rightMargin = sidePadding;
                // The title is centered in the whole strip, not in the space beside the back
                // button. The side margins keep it sidePadding away from both edges.
                llCenterParams.addRule(CENTER_IN_PARENT);
                contentLayout.addView(centerLayout, llCenterParams);


                titleTextView = new TextView(context);
                titleTextView.setText(titleText);
                titleTextView.setTextColor(titleColor);
                titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
                titleTextView.setGravity(Gravity.CENTER);
                titleTextView.setSingleLine(true);
                titleTextView.setMaxLines(1);
                // The width cap is half the physical screen width, taken from system display
                // metrics rather than this view's width.
                titleTextView.setMaxWidth(Resources.getSystem().getDisplayMetrics().widthPixels / 2);
                if (marqueeEnabled) {
                    // 跑马灯
                    titleTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    // A limit of -1 repeats the marquee forever. The text only scrolls while the
                    // view is selected or focused, which is why the next two calls are needed.
                    titleTextView.setMarqueeRepeatLimit(-1);
                    titleTextView.requestFocus();
                    titleTextView.setSelected(true);
                }
                centerLayout.addView(titleTextView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));

            }

        }
    }

    private Window getHostWindow() {
        Context context = getContext();
        Activity activity = null;
        // A context that is not an Activity is unwrapped one level only, so a deeper wrapper or a
        // non-wrapper context throws ClassCastException here.
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else {
            activity = (Activity) ((ContextWrapper) context)
                    .getBaseContext();
        }
        if (activity != null) {
            return activity.getWindow();
        } else {
            return null;
        }
    }


    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    public TextView getCenterTextView() {
        return titleTextView;
    }

    public TextView getmTvRight() {
        // Always null, because no right-side text view is ever built.
        return null;
    }

    /**
     * 获取标题
     */
    public String getTitle() {
        if (titleTextView != null) {
            return titleTextView.getText().toString();
        }
        return "";
    }

    /**
     * 设置标题
     */
    public void setTitle(String title) {
        // Does nothing when no title view was created.
        if (titleTextView != null) {
            titleTextView.setText(title);
        }
    }

    @Override
    public final void onClick(View v) {
        if (clickListener != null) {
            v.equals(centerLayout);
            // A click on the left text view ends with no action.
            if (v.equals(leftTextView)) {
                return;
            }
            if (v.equals(leftButton)) {
                // 只有返回按钮有响应：关闭所在页面
                ((SelectHungUpTimeActivity) ((g_2) clickListener).owner).onBackPressed();
                return;
            }
            if (v.equals(null)) {
                return;
            }
            if (v.equals(null)) {
                return;
            }
            v.equals(titleTextView);
        }
    }


    public void setOnTitleBarDoubleClickListener(HideAnimationListener l) {
    }

    /**
     * 设置titlebar 上的listener
     */
    public void setOnTitleBarClickListener(TitleBarClickListener l) {
        // Replaces any earlier listener. Passing null turns off all click handling.
        clickListener = l;
    }

    @Override
    public void setBackgroundColor(int color) {
        // Only the inner strip is recolored. The outer view and the divider keep their colors, and
        // super is not called.
        contentLayout.setBackgroundColor(color);
    }

    @Override
    public void setBackgroundResource(int resid) {
        // The strip is made transparent first so the resource set on the outer view shows through
        // it.
        setBackgroundColor(Color.TRANSPARENT);
        super.setBackgroundResource(resid);
    }
}
