/*
 * A ProgressBar that also reads and writes its progress as a fraction of max, and can move toward
 * a target fraction through a SmoothHandler created on first use by setSmoothPercent. Once that
 * handler exists, every setProgress call reports the new fraction to it before applying the value.
 */
package com.lornelia.pelritec.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.lornelia.pelritec.core.percentsmoothhandler.ISmoothTarget;
import com.lornelia.pelritec.core.percentsmoothhandler.SmoothHandler;

import java.lang.ref.WeakReference;

public class SmoothProgressBar extends ProgressBar implements ISmoothTarget {


    public SmoothProgressBar(Context context) {
        super(context);
    }

    public SmoothProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmoothProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public synchronized void setProgress(int progress) {
        if (smoothHandler != null) {
            // Float division keeps the fraction, for example 30 of max 100 gives 0.3.
            smoothHandler.commitPercent((float) progress / getMax());
        }
        super.setProgress(progress);

    }


    /**
     * Stays null until setSmoothPercent first runs.
     */
    public SmoothHandler smoothHandler;

    private SmoothHandler getSmoothHandler() {

        if (this.smoothHandler == null) {
            // Hands the handler only a weak reference to this bar.
            this.smoothHandler = new SmoothHandler(new WeakReference(this));
        }
        return this.smoothHandler;

    }

    @Override
    public float getPercent() {
        return (float) getProgress() / getMax();
    }

    @Override
    public void setPercent(float percent) {
        // Ceil rounds up, so 0.301 at max 100 gives 30.1 and then 31.
        setProgress((int) Math.ceil((percent * getMax())));
    }

    public void setSmoothPercent(float percent) {
        getSmoothHandler().loopSmooth(percent);
    }


}
