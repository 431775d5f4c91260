/*
 * Runnable that forwards one player event, picked by type, to whatever listener the player holds
 * when it runs: 0 prepared, 1 auto-completion, 2 seek complete, 3 size change, 4 an error with
 * codes 1 and 1, and any other value a timeout error.
 */
package app.video;

import com.shuyu.gsyvideoplayer.utils.Debuger;

public final class ListenerTask implements Runnable {
    public final int type;

    public final VideoPlayerBase player;

    public ListenerTask(VideoPlayerBase player, int type) {
        this.type = type;
        this.player = player;
    }

    @Override
    public final void run() {

        // The listener is read at run time, not when the task is built, so a listener replaced
        // after posting still gets the event. A null listener makes the task do nothing.
        switch (type) {
            case 0:
                // Types 0 to 2 cancel the shared timeout before the null check, so it is cleared
                // even with no listener. Types 3 and 4 leave it running.
                VideoPlayerBase.cancelTimeout();
                if (player.listener() != null) {
                    player.listener().onPrepared();
                }
                return;
            case 1:
                VideoPlayerBase.cancelTimeout();
                if (player.listener() != null) {
                    player.listener().onAutoCompletion();
                }
                return;
            case 2:
                VideoPlayerBase.cancelTimeout();
                if (player.listener() != null) {
                    player.listener().onSeekComplete();
                }
                return;
            case 3:
                if (player.listener() != null) {
                    player.listener().onVideoSizeChanged();
                }
                return;
            case 4:
                if (player.listener() != null) {
                    player.listener().onError(1, 1);
                }
                return;
            // Any type outside 0 to 4 ends up here and reports the fixed pair -192, -192, with a
            // debug log.
            default:
                if (player.listener() != null) {
                    Debuger.printfError("time out for error listener");
                    player.listener().onError(-192, -192);
                }
        }
    }
}
