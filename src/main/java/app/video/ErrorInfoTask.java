/*
 * Runnable that passes an error or info event with two integer details to the player's current
 * listener. Kind 0 is an error and cancels the shared timeout first. Any other kind is info and
 * leaves the timeout running. A null listener turns the task into a no-op, apart from that cancel.
 */
package app.video;

public final class ErrorInfoTask implements Runnable {
    public final int kind;
    public final int firstArg;
    public final int secondArg;
    public final VideoPlayerBase player;

    public ErrorInfoTask(VideoPlayerBase player, int firstArg, int secondArg, int kind) {
        this.kind = kind;
        this.player = player;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                VideoPlayerBase.cancelTimeout();
                if (player.listener() != null) {
                    player.listener().onError(firstArg, secondArg);
                }
                break;
            default:
                if (player.listener() != null) {
                    player.listener().onInfo(firstArg, secondArg);
                }
                break;
        }
    }
}
