/*
 * When the show animation ends, marks the helper as showing and hands the current message's
 * content to the marquee. It uses an empty string if the message or its data is null.
 */
package com.lornelia.pelritec.core.widget.messageview;

import android.view.animation.Animation;

public final class ShowMessageAnimationListener implements Animation.AnimationListener {
    public final RadioMessageLayout messageLayout;

    public ShowMessageAnimationListener(RadioMessageLayout messageLayout) {
        this.messageLayout = messageLayout;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        RadioMessageLayout layout = this.messageLayout;
        // The flag becomes true only after the animation has finished, not when it starts.
        layout.msgHelper.setShowing(true);
        MarqueeView marqueeView = layout.marqueeView;
        RadioMsgHelper.MessagBean message = layout.currentMessage;
        marqueeView.setContent(message != null && message.getData() != null ? layout.currentMessage.getData().getContent() : "");
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
