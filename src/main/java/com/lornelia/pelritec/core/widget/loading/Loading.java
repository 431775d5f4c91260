/*
 * The round loading indicator of the prompt dialog and the gallery pages: an ImageView drawing a
 * SpinnerDrawable. The spinner runs while the view is shown and stops while it is hidden or
 * detached; visible remembers that it should run again when the view is shown again.
 */
package com.lornelia.pelritec.core.widget.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import loading.SpinnerDrawable;

public class Loading extends ImageView {

    /** Minimum size of the spinner in dp. */
    private static final int SPINNER_SIZE_DP = 28;

    public final SpinnerDrawable spinner;

    /** True while the spinner should run whenever the view is shown. */
    public boolean visible = true;

    public Loading(Context context) {
        this(context, null);
    }

    public Loading(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Loading(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        spinner = new SpinnerDrawable((int) (SPINNER_SIZE_DP * context.getResources().getDisplayMetrics().density));
        setImageDrawable(spinner);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (visible && getVisibility() == VISIBLE) {
            spinner.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        spinner.stop();
        super.onDetachedFromWindow();
    }

    /**
     * Shown (0): the spinner starts again only when it should run. Hidden: a running spinner
     * stops, and is marked to run again on the next show.
     */
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (spinner == null) {
            return;
        }
        if (visibility == VISIBLE) {
            if (visible) {
                spinner.start();
                visible = true;
            }
        } else if (spinner.running) {
            visible = true;
            spinner.stop();
        }
    }
}
