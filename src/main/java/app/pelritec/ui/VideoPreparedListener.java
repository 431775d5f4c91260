/*
 * Starts the prepared loading video muted and looping. On the first preparation it fades the SVGA
 * container of SLoadingProgress from opaque to transparent over 1200 ms.
 */
package app.pelritec.ui;

import android.animation.ObjectAnimator;
import android.media.MediaPlayer;
import android.widget.RelativeLayout;

import com.lornelia.pelritec.core.widget.SLoadingProgress;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    public final SLoadingProgress loadingProgress;

    public VideoPreparedListener(SLoadingProgress sLoadingProgress) {
        this.loadingProgress = sLoadingProgress;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        mediaPlayer.setVolume(0.0f, 0.0f);
        mediaPlayer.setLooping(true);
        mediaPlayer.start();
        RelativeLayout relativeLayout = this.loadingProgress.svgaContainer;
        // playerFlag guards the fade, so later preparations for the same SLoadingProgress do
        // not start it again. The update listener receives the progress view, the container and
        // the animator.
        if (!this.loadingProgress.playerFlag) {
            this.loadingProgress.playerFlag = true;
            ObjectAnimator ofFloat = ObjectAnimator.ofFloat(relativeLayout, "alpha", new float[]{1.0f, 0.0f});
            ofFloat.setDuration(1200);
            ofFloat.addUpdateListener(new com.google.android.material.internal.SvgaFadeListener(this.loadingProgress, relativeLayout, ofFloat));
            ofFloat.start();
        }
    }
}
