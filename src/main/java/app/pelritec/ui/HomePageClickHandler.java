/*
 * Restarts the player each time playback completes, so the clip repeats indefinitely.
 */
package app.pelritec.ui;

import android.media.MediaPlayer;

public final class HomePageClickHandler implements MediaPlayer.OnCompletionListener {

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.start();
    }
}
