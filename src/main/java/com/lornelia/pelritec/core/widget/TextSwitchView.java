/*
 * Shows loading tips one at a time in a text switcher. Its two child TextViews come from makeView,
 * and the loaded in and out animations run on every text change. setLoadingText fills
 * loadingTexts, sets loading and posts a TaskRunner built from this view on a Handler that all
 * instances share. Detaching clears loading and removes this view's runner from that Handler.
 */
package com.lornelia.pelritec.core.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.bean.LoadingTips;
import com.lornelia.pelritec.core.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import ui.TaskRunner;

/**
 * 加载视图--上下文本切换的效果
 */
public class TextSwitchView extends TextSwitcher implements ViewSwitcher.ViewFactory {

    /**
     * Starts at -1, which is not a valid index into loadingTexts.
     */
    public int currentIndex = -1;

    /**
     * Static, so one Handler is shared by every instance. It is created lazily in setLoadingText
     * on the calling thread, which must have a Looper.
     */
    public static Handler handler;
    private TaskRunner taskRunner;
    public boolean loading;

    public final Context context;

    public final ArrayList loadingTexts = new ArrayList();

    public TextSwitchView(Context context) {
        this(context, null);
    }

    public TextSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must be set before setFactory, because setFactory calls makeView at once to build both
        // children and makeView reads context.
        this.context = context;
        setFactory(this);
        Animation in = AnimationUtils.loadAnimation(context, R.anim.dl_anim_bottom_in_300);
        Animation out = AnimationUtils.loadAnimation(context, R.anim.dl_anim_top_out_300);
        setInAnimation(in);
        setOutAnimation(out);
    }


    @Override
    public View makeView() {
        TextView t = new TextView(context);
        t.setGravity(Gravity.CENTER);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        t.setTextColor(getResources().getColor(R.color.dl_white));
        return t;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        loading = false;
        if (handler != null && taskRunner != null) {
            // Only this view's runner is removed; other instances keep their pending callbacks.
            handler.removeCallbacks(taskRunner);
        }
    }

    public void setLoadingText(List<LoadingTips> loadingTextList) {
        // An empty list falls back to the single default tip. Either way, entries are appended to
        // whatever loadingTexts already holds.
        if (CommonUtils.isListEmpty(loadingTextList)) {
            loadingTexts.add(getContext().getString(R.string.dl_default_loading_tips));
        } else {
            for (LoadingTips loadingText : loadingTextList) {
                loadingTexts.add(loadingText.getContent());
            }
        }
        loading = true;
        taskRunner = new TaskRunner(this, 4);
        if (handler == null) {
            handler = new Handler();
        }
        handler.post(taskRunner);
    }

}
