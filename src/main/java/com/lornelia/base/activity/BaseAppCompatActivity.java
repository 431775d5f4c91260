/*
 * Base activity that runs a fixed startup sequence, plays enter and exit transition animations,
 * and swaps state views (error, network error, empty, loading) over a target view chosen by the
 * subclass. onCreate reads the transition mode from the launching intent and applies the enter
 * animation before super.onCreate. initEvent then inflates getLayoutId, calls findViews and
 * initViews, and only afterwards builds the LoadingSwitcherHolder that every toggle method needs. finish()
 * applies the exit animation for the same mode, so a mode set later through
 * setOverridePendingTransition affects only the exit.
 */
package com.lornelia.base.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.loader.DLImageLoader;
import com.google.android.gms.ads.internal.util.LoadingViewSwitcher;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import app.ads.holder.LoadingSwitcherHolder;

public abstract class BaseAppCompatActivity extends AppCompatActivity {
    /**
     * Intent extra read in onCreate; a caller puts one of the TRANSITION_ constants here to choose
     * how the new screen animates.
     */
    public static final String KEY_TRANSITION_MODE = "com.lornelia.base.activity.KEY_TRANSITION_MODE";
    public static final int TRANSITION_NONE = 0;
    public static final int TRANSITION_LEFT = 1;
    public static final int TRANSITION_RIGHT = 2;
    public static final int TRANSITION_TOP = 3;
    public static final int TRANSITION_BOTTOM = 4;
    public static final int TRANSITION_SCALE = 5;
    public static final int TRANSITION_FADE = 6;
    public static final int TRANSITION_ZOOM = 7;
    public static final int TRANSITION_EXPAND_VERTICAL = 8;

    /**
     * The HOLD variants slide this screen while the other side plays dl_anim_hold, unlike LEFT and
     * RIGHT, which animate both sides.
     */
    public static final int TRANSITION_LEFT_HOLD = 9;
    public static final int TRANSITION_RIGHT_HOLD = 10;

    /**
     * Defaults to fade, is replaced by the intent extra when one is present, and is read again by
     * finish() for the exit animation.
     */
    private int mTransitionIndex = TRANSITION_FADE;

    /**
     * SOURCE retention means only lint checks the allowed constants; any int still reaches
     * setOverridePendingTransition at runtime, and values outside 0 to 10 make performTheAnimation
     * do nothing.
     */
    @IntDef({TRANSITION_NONE,
            TRANSITION_LEFT,
            TRANSITION_RIGHT,
            TRANSITION_TOP,
            TRANSITION_BOTTOM,
            TRANSITION_SCALE,
            TRANSITION_FADE,
            TRANSITION_ZOOM,
            TRANSITION_EXPAND_VERTICAL,
            TRANSITION_LEFT_HOLD,
            TRANSITION_RIGHT_HOLD})
    @Retention(RetentionPolicy.SOURCE)
    public @interface MODE_TRANSITION {}

    private InputMethodManager mInputMethodManager;
    /**
     * Built once in initEvent; each toggle method throws IllegalArgumentException while this field
     * is still null.
     */
    private LoadingSwitcherHolder mVaryViewHelperController = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate, so subclass overrides of toggleOverridePendingTransition and
        // getOverridePendingTransition are called before any view exists.
        initTransitionStartAnim();
        super.onCreate(savedInstanceState);
        // initEvent runs after super.onCreate has returned, so setContentView and the view lookups
        // happen on a fully created AppCompat activity.
        initEvent(this);
    }

    @Override
    public void finish(){
        super.finish();
        // On API 26 (O) and above the orientation is forced to portrait after finishing, before
        // the exit animation is chosen.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Reuses the current mode with enterAnim false; for example, mode LEFT exits with the pair
        // that RIGHT uses to enter.
        performTheAnimation(false);
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyBoard() {
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            // mInputMethodManager is set in initEvent, so this needs onCreate to have run;
            // HIDE_NOT_ALWAYS leaves open a keyboard that was shown with SHOW_FORCED.
            mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public abstract void findViews();

    public abstract int getLayoutId();

    /**
     * Must return the view whose area the state views cover; it is read once, after initViews.
     */
    public abstract View getLoadingTargetView();

    public abstract void initViews();

    /**
     * Returning false skips every override, so the default transitions apply on both enter and
     * exit.
     */
    public abstract boolean toggleOverridePendingTransition();

    public int getOverridePendingTransition() {
        return this.mTransitionIndex;
    }

    /**
     * Only the exit animation in finish() sees this change, because the enter animation was
     * already applied in onCreate.
     */
    public void setOverridePendingTransition(@MODE_TRANSITION int mode) {
        this.mTransitionIndex = mode;
    }

    private void initEvent(Context mContext) {
        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // A zero id is rejected before setContentView; getLayoutId is then called a second time
        // for the inflation, so it must return the same value both times.
        if (getLayoutId() == 0) {
            throw new IllegalArgumentException("You must return a right contentView layout resource Id");
        }
        setContentView(getLayoutId());
        // findViews runs before initViews so that initViews can use the looked-up views; the
        // target view is requested only after both.
        findViews();
        initViews();
        // The guard keeps the holder from being rebuilt; the target view is stored in the helper's
        // targetView field, which the toggles later cast back to View.
        if (mVaryViewHelperController == null) {
            View targetView = getLoadingTargetView();
            LoadingViewSwitcher helper = new LoadingViewSwitcher();
            helper.targetView = targetView;
            LoadingSwitcherHolder holder = new LoadingSwitcherHolder();
            holder.switcher = helper;
            mVaryViewHelperController = holder;
        }
    }

    private void initTransitionStartAnim() {
        // The current mTransitionIndex (fade unless changed) serves as the default, so a missing
        // extra keeps it; for example, an extra of 3 selects TRANSITION_TOP.
        int transitionIndex = getIntent().getIntExtra(KEY_TRANSITION_MODE, mTransitionIndex);
        if (transitionIndex != mTransitionIndex) mTransitionIndex = transitionIndex;
        performTheAnimation(true);
    }

    private void performTheAnimation(boolean enterAnim) {
        // The flag is consulted on every call, so a subclass may turn animations on or off between
        // enter and exit.
        if (toggleOverridePendingTransition()) {
            switch (getOverridePendingTransition()) {
                // LEFT and RIGHT mirror each other: LEFT's enter pair is RIGHT's exit pair, and
                // LEFT's exit pair is RIGHT's enter pair.
                case TRANSITION_LEFT:
                    if (enterAnim) {
                        overridePendingTransition(R.anim.dl_slide_left_enter, R.anim.dl_slide_right_exit);
                    } else {
                        overridePendingTransition(R.anim.dl_slide_right_enter, R.anim.dl_slide_left_exit);
                    }
                    break;
                case TRANSITION_LEFT_HOLD:
                    if (enterAnim) {
                        overridePendingTransition(R.anim.dl_slide_left_hold_enter, R.anim.dl_anim_hold);
                    } else {
                        overridePendingTransition(R.anim.dl_anim_hold, R.anim.dl_slide_left_hold_exit);
                    }
                    break;
                case TRANSITION_RIGHT:
                    if (enterAnim) {
                        overridePendingTransition(R.anim.dl_slide_right_enter, R.anim.dl_slide_left_exit);
                    } else {
                        overridePendingTransition(R.anim.dl_slide_left_enter, R.anim.dl_slide_right_exit);
                    }
                    break;
                case TRANSITION_RIGHT_HOLD:
                    if (enterAnim) {
                        overridePendingTransition(R.anim.dl_slide_right_hold_enter, R.anim.dl_anim_hold);
                    } else {
                        overridePendingTransition(R.anim.dl_anim_hold, R.anim.dl_slide_right_hold_exit);
                    }
                    break;
                // TOP, BOTTOM, FADE and EXPAND_VERTICAL animate only this screen, while the other
                // side holds with dl_anim_hold on both enter and exit.
                case TRANSITION_TOP:
                    if (enterAnim) {
                        overridePendingTransition(R.anim.dl_slide_top_enter, R.anim.dl_anim_hold);
                    } else {
                        overridePendingTransition(R.anim.dl_anim_hold, R.anim.dl_slide_top_exit);
                    }
                    break;
                case TRANSITION_BOTTOM:
                    if (enterAnim) {
                        overridePendingTransition(R.anim.dl_slide_bottom_enter, R.anim.dl_anim_hold);
                    } else {
                        overridePendingTransition(R.anim.dl_anim_hold, R.anim.dl_slide_bottom_exit);
                    }
                    break;
                case TRANSITION_SCALE:
                    // SCALE uses the same pair for entering and leaving.
                    overridePendingTransition(R.anim.dl_scale_in, R.anim.dl_scale_out);
                    break;
                case TRANSITION_FADE:
                    if (enterAnim) {
                        overridePendingTransition(R.anim.dl_fade_enter, R.anim.dl_anim_hold);
                    } else {
                        overridePendingTransition(R.anim.dl_anim_hold, R.anim.dl_fade_exit);
                    }
                    break;
                case TRANSITION_ZOOM:
                    if (enterAnim) {
                        overridePendingTransition(R.anim.dl_zoom_in_enter, R.anim.dl_zoom_in_exit);
                    } else {
                        overridePendingTransition(R.anim.dl_zoom_out_enter, R.anim.dl_zoom_out_exit);
                    }
                    break;
                case TRANSITION_EXPAND_VERTICAL:
                    if (enterAnim) {
                        overridePendingTransition(R.anim.dl_expand_vertical_enter, R.anim.dl_anim_hold);
                    } else {
                        overridePendingTransition(R.anim.dl_anim_hold, R.anim.dl_expand_vertical_exit);
                    }
                    break;
                case TRANSITION_NONE:
                    // Zero resource ids request no animation at all, which differs from returning
                    // false in toggleOverridePendingTransition, where the default transitions
                    // stay.
                    overridePendingTransition(0, 0);
                    break;
            }

        }
    }

    /**
     * 展示错误界面
     *
     * @param msg     文字
     * @param onClick 点击事件
     */
    public void toggleShowError(boolean showView, String msg, View.OnClickListener onClick) {
        // All four toggles throw while the holder is null, for example when called from findViews
        // or initViews, which run before the holder is built.
        if (mVaryViewHelperController == null) {
            throw new IllegalArgumentException("You must return a right target view for loading");
        }
        if (showView) {
            View layout = mVaryViewHelperController.switcher.inflate(R.layout.dl_layout_common_message);
            TextView tvMsg = layout.findViewById(R.id.tv_message_info);
            // An empty or null msg falls back to dl_common_error_msg, resolved through the target
            // view's context.
            if (!TextUtils.isEmpty(msg)) {
                tvMsg.setText(msg);
            } else {
                tvMsg.setText(((View) mVaryViewHelperController.switcher.targetView).getContext().getResources().getString(R.string.dl_common_error_msg));
            }
            ImageView iv_message = layout.findViewById(R.id.iv_message);
            DLImageLoader.getInstance().displayImage(iv_message, R.drawable.dl_ic_exception);
            if (onClick != null) {
                // The listener is set only when one is provided, and it goes on the whole message
                // layout rather than just the text.
                layout.setOnClickListener(onClick);
            }
            mVaryViewHelperController.switcher.show(layout);
        } else {
            // The false branch is identical in all four toggles and passes the stored target view,
            // so it does not matter which toggle is used to hide.
            mVaryViewHelperController.switcher.show((View) mVaryViewHelperController.switcher.targetView);
        }
    }

    /**
     * 展示网络错误界面
     *
     * @param msg     文字
     * @param onClick 事件回调
     */
    public void toggleShowNetworkError(boolean showView, String msg, View.OnClickListener onClick) {
        if (mVaryViewHelperController == null) {
            throw new IllegalArgumentException("You must return a right target view for loading");
        }
        if (showView) {
            View layout = mVaryViewHelperController.switcher.inflate(R.layout.dl_layout_common_message);
            TextView tvMsg = layout.findViewById(R.id.tv_message_info);
            // Same flow as toggleShowError; only the fallback text, dl_common_no_network_msg,
            // differs.
            tvMsg.setText(TextUtils.isEmpty(msg) ? ((View) mVaryViewHelperController.switcher.targetView).getContext().getResources().getString(R.string.dl_common_no_network_msg) : msg);
            ImageView iv_message = layout.findViewById(R.id.iv_message);
            DLImageLoader.getInstance().displayImage(iv_message, R.drawable.dl_ic_exception);
            if (onClick != null) {
                layout.setOnClickListener(onClick);
            }
            mVaryViewHelperController.switcher.show(layout);
        } else {
            mVaryViewHelperController.switcher.show((View) mVaryViewHelperController.switcher.targetView);
        }
    }
    /**
     * 展示空界面
     *
     * @param msg     文字
     * @param onClick 点击事件
     */
    public void toggleShowEmpty(boolean showView, String msg, View.OnClickListener onClick) {
        if (mVaryViewHelperController == null) {
            throw new IllegalArgumentException("You must return a right target view for loading");
        }
        if (showView) {
            View layout = mVaryViewHelperController.switcher.inflate(R.layout.dl_layout_common_message);
            TextView tvMsg = layout.findViewById(R.id.tv_message_info);
            if (!TextUtils.isEmpty(msg)) {
                tvMsg.setText(msg);
            } else {
                // The empty state reuses the error layout and exception icon; only the fallback
                // text, dl_common_empty_msg, differs.
                tvMsg.setText(((View) mVaryViewHelperController.switcher.targetView).getContext().getResources().getString(R.string.dl_common_empty_msg));
            }
            ImageView iv_message = layout.findViewById(R.id.iv_message);
            DLImageLoader.getInstance().displayImage(iv_message, R.drawable.dl_ic_exception);
            if (onClick != null) {
                layout.setOnClickListener(onClick);
            }
            mVaryViewHelperController.switcher.show(layout);
        } else {
            mVaryViewHelperController.switcher.show((View) mVaryViewHelperController.switcher.targetView);
        }
    }
    /**
     * 显示loading界面
     *
     * @param msg 文字
     */
    public void toggleShowLoading(boolean showView, String msg) {
        if (mVaryViewHelperController == null) {
            throw new IllegalArgumentException("You must return a right target view for loading");
        }
        if (showView) {
            // Uses the separate loading layout; with an empty msg the layout's own tv_loading text
            // is kept.
            View layout = mVaryViewHelperController.switcher.inflate(R.layout.dl_layout_common_loading);
            if (!TextUtils.isEmpty(msg)) {
                ((TextView) layout.findViewById(R.id.tv_loading)).setText(msg);
            }
            mVaryViewHelperController.switcher.show(layout);
        } else {
            mVaryViewHelperController.switcher.show((View) mVaryViewHelperController.switcher.targetView);
        }
    }

}
