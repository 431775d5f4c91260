/*
 * One message view shown over an Activity's content frame. A caller configures it with chained
 * setters, then show() builds the view for the chosen position and measures it. show() then makes
 * the show and hide animators through ToastAnimations, sets a zero duration to 2000 ms and hands
 * the toast to the shared ToastQueue. The toast exposes its view, container, parent, animators,
 * duration and dismiss callback through getters. The context must be an Activity, because
 * prepareView casts it.
 */
package app.toast;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornelia.base.components.AppInfo;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.utils.CommonUtils;

public class XToast {

    public final Context context;
    public String message;
    public int messageColor = Color.WHITE;
    public int duration;
    // 1 = centered near the bottom, 2 = full-width bottom bar with a button, 3 = top
    public int position = 1;
    /**
     * Both stay 0 unless initBottomView sets them to 3. Normal and top toasts therefore get
     * ToastAnimations' fade-only default.
     */
    public int inAnimType;
    public int outAnimType;
    public String buttonText;
    public int buttonTextSize = 20;
    public int buttonTextColor = Color.WHITE;
    public OnClickCallback clickCallback;
    public AnimatorSet showAnimator;
    public AnimatorSet hideAnimator;
    public OnDismissCallback dismissCallback;
    public ViewGroup parentView;
    public ViewGroup container;
    public ToastQueue queue;
    /**
     * 0 means unset. Only the bottom layout reads it, and there it falls back to a fixed colour.
     */
    public int backgroundColor;

    public interface OnDismissCallback {
        /**
         * 消息框消失时回调
         */
        void onDismiss(XToast toast);
    }

    public interface OnClickCallback {
        /**
         * 按钮点击
         */
        void onClick2(XToast toast);
    }

    public final LayoutInflater inflater;

    public XToast(Context context, String message, int position) {
        this.context = context;
        this.message = message;
        this.position = position;
        this.inflater = LayoutInflater.from(context);
    }

    public static XToast create(Context context, String message, int position) {
        return new XToast(context, message, position);
    }

    /**
     * 移除
     */
    public final void dismiss() {
        // queue is assigned only in show(). Calling dismiss before show throws
        // NullPointerException.
        queue.dismissNow(XToast.this);
    }

    public int getDuration() {
        return duration;
    }

    public AnimatorSet getHideAnimator() {
        return hideAnimator;
    }

    public OnDismissCallback getDismissCallback() {
        return dismissCallback;
    }

    public AnimatorSet getShowAnimator() {
        return showAnimator;
    }

    public View toastView;

    public View getToastView() {
        return toastView;
    }


    public ViewGroup getContainer() {
        return this.container;
    }


    public ViewGroup getParentView() {
        return parentView;
    }

    /**
     * Builds the full-width bar pinned to the bottom of the content frame. The button first
     * removes this toast through dismiss() and only then runs clickCallback. The callback
     * therefore receives a toast that has already been passed to dismissNow.
     */
    public final void initBottomView() {
        container = new LinearLayout(context);
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        containerParams.gravity = Gravity.BOTTOM;
        container.setLayoutParams(containerParams);
        parentView.addView(container);
        toastView = inflater.inflate(R.layout.view_xtoast_bottom, container, false);
        toastView.setBackgroundColor(backgroundColor == 0 ? 0xFF2F5DFF : backgroundColor);
        messageView = toastView.findViewById(R.id.message);
        messageView.setTextColor(messageColor);
        messageView.setText(message);
        final Button button = toastView.findViewById(R.id.button);
        button.setTextSize(buttonTextSize);
        button.setTextColor(buttonTextColor);
        button.setText(buttonText);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (clickCallback != null) {
                    clickCallback.onClick2(XToast.this);
                }
            }
        });
        // slide from the bottom with fade, both in and out
        inAnimType = 3;
        outAnimType = 3;
        // prepareView runs inside show(), after the caller's setters. A bottom toast created with
        // setDuration(3000) therefore still stays 5000 ms.
        setDuration(5000);
    }

    /**
     * Centres a wrap-content container above the bottom edge, with the margin from
     * CommonUtils.dp2px applied to 90.0f. The layout is inflated, and messageView filled, only
     * when toastView is still null.
     */
    public final void initNormalView() {
        container = new LinearLayout(context);
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        containerParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        containerParams.bottomMargin = CommonUtils.dp2px(AppInfo.getContext(), 90.0f);
        container.setLayoutParams(containerParams);
        parentView.addView(container);
        if (toastView == null) {
            toastView = inflater.inflate(R.layout.view_xtoast_normal, container, false);
            messageView = toastView.findViewById(R.id.message);
            messageView.setTextColor(messageColor);
            messageView.setText(message);
        }
    }

    /**
     * Centres the container horizontally at the top, with the margin from CommonUtils.dip2px
     * applied to 65.0f. Like the normal layout, it sets no animation types.
     */
    public final void initTopView() {
        container = new LinearLayout(context);
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        containerParams.gravity = Gravity.CENTER_HORIZONTAL;
        containerParams.topMargin = CommonUtils.dip2px(AppInfo.getContext(), 65.0f);
        container.setLayoutParams(containerParams);
        parentView.addView(container);
        toastView = inflater.inflate(R.layout.view_xtoast_top, container, false);
        messageView = toastView.findViewById(R.id.message);
        messageView.setTextColor(messageColor);
        messageView.setText(message);
    }

    public TextView messageView;

    public final void prepareView() {

        // The window's content frame is a FrameLayout, which is why each init method gives its
        // container FrameLayout.LayoutParams with gravity.
        parentView = ((Activity) context).findViewById(Window.ID_ANDROID_CONTENT);

        // Position values other than 1, 2 or 3 leave toastView null, so the measure call below
        // throws NullPointerException.
        switch (position) {
            case 1:
                initNormalView();
                break;
            case 2:
                initBottomView();
                break;
            case 3:
                initTopView();
                break;
        }

        // (1 << 30) - 1 is the largest size a MeasureSpec can hold. AT_MOST lets the view take its
        // wrapped size, so getMeasuredHeight() is valid for the slide animations before any layout
        // pass.
        int widthSpec = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST);
        int heightSpec = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST);
        toastView.measure(widthSpec, heightSpec);
    }

    public boolean isShowing() {
        // View.isShown() is true only while the view and all its ancestors are visible and
        // attached to a window. A toast that was built but removed reports false.
        return toastView != null && toastView.isShown();
    }

    public XToast setClickCallback(OnClickCallback clickCallback) {
        this.clickCallback = clickCallback;
        return this;
    }

    public XToast setButtonText(String buttonText) {
        this.buttonText = buttonText;
        return this;
    }

    public XToast setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public XToast setPosition(int position) {
        this.position = position;
        return this;
    }

    public void show() {
        prepareView();
        // A type of 0 falls to the fade-only default in ToastAnimations, just as any unmatched
        // type does.
        if (inAnimType == 0) {
            showAnimator = ToastAnimations.createShowAnimator(XToast.this, 0);
        } else {
            showAnimator = ToastAnimations.createShowAnimator(XToast.this, inAnimType);
        }
        if (outAnimType == 0) {
            hideAnimator = ToastAnimations.createHideAnimator(XToast.this, 0);
        } else {
            hideAnimator = ToastAnimations.createHideAnimator(XToast.this, outAnimType);
        }
        // A toast created without setDuration therefore lasts 2000 ms. Bottom toasts have already
        // been set to 5000 ms by initBottomView.
        if (duration == 0) {
            duration = 2000;
        }
        // queue is kept so that dismiss() can reach the same ToastQueue later.
        queue = ToastQueue.getInstance();
        queue.enqueue(XToast.this);
    }

}
