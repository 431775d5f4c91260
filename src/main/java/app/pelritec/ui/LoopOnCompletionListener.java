/*
 * Plays the loading video of SLoadingProgress again from the start each time it completes.
 */
package app.pelritec.ui;

import android.media.MediaPlayer;

public final class LoopOnCompletionListener implements MediaPlayer.OnCompletionListener {

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.start();
    }
}
