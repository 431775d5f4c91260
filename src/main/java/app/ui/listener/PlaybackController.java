/*
 * Contract for a playback controller through which callers query state (mute, volume, duration,
 * position, buffered position, buffering, prepared, playing, looping, speed) and drive playback
 * with start, pause, seekTo, skipTo, looping, speed and release. It takes one IntPairListener,
 * ProgressListener and BooleanListener, attaches and detaches Hmc objects, and exposes its
 * PlaybackSession and ViewCallback.
 */
package app.ui.listener;

import com.bykv.vk.openvk.aT.aT.aT.Hmc.Hmc;

import media.PlaybackSession;

public interface PlaybackController {
    boolean isMuted();

    void mute();

    void mute(boolean muted);

    void release();

    void release(boolean flag);

    void release(long delay);

    long getDuration();

    int getState();

    long getPosition();

    boolean isPlaying();

    int getVolume();

    PlaybackSession getSession();

    boolean isBuffering();

    boolean isPrepared();

    void start();

    void seekTo(long position);

    void setIntListener(IntPairListener listener);

    void setProgressListener(ProgressListener listener);

    void setBooleanListener(BooleanListener listener);

    void setLooping(boolean looping);

    void setLooping(boolean looping, int mode);

    boolean attach(Hmc media);

    long getBufferedPosition();

    boolean isLooping();

    void pause();

    void skipTo(long position);

    void detach(Hmc media);

    void setPaused(boolean isPaused);

    long getSpeed();

    void setSpeed(boolean isFast);

    ViewCallback getView();
}
