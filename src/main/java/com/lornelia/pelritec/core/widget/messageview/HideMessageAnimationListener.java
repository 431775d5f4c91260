/*
 * When the hide animation ends, removes the marquee area and shows the next queued message. Each
 * hide therefore starts the next show, so queued messages play one after another.
 */
package com.lornelia.pelritec.core.widget.messageview;

import android.view.View;
import android.view.animation.Animation;

public final class HideMessageAnimationListener implements Animation.AnimationListener {
    public final RadioMessageLayout messageLayout;

    public HideMessageAnimationListener(RadioMessageLayout messageLayout) {
        this.messageLayout = messageLayout;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        RadioMessageLayout layout = this.messageLayout;
        // GONE takes the area out of layout as well as hiding it.
        layout.marqueeLayout.setVisibility(View.GONE);

        // Show the next queued message, if any
        if (!layout.msgHelper.isQueueEmpty()) {
            RadioMsgHelper.MessagBean nextMessage = layout.msgHelper.getQueueData();
            // poll returns null if the queue was emptied between the isEmpty check and this call.
            if (nextMessage != null) {
                layout.showMessage(nextMessage);
            }
        }

    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
