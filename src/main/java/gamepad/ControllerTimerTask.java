/*
 * TimerTask with two behaviours chosen by kind. Kind 0 reads a Channel's left and right stick
 * positions and sends each pair through ChannelManager.sendStickPosition, left stick first. Any
 * other kind posts a LoadingBeanTask carrying this task and the RemoteClient data through a j1_2
 * built on the main Looper, so that work runs on the main thread.
 */
package gamepad;

import android.os.Looper;

import androidx.mediarouter.media.j1_2;

import java.util.TimerTask;

import tasks.LoadingBeanTask;

public final class ControllerTimerTask extends TimerTask {
    public final int kind;
    public final Object owner;
    public final Object data;

    public ControllerTimerTask(Object owner, Object data, int i) {
        super();
        this.kind = i;
        this.owner = owner;
        this.data = data;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                Channel channel = (Channel) this.data;
                short leftX = channel.leftStickX;
                short leftY = channel.leftStickY;
                ChannelManager manager = (ChannelManager) this.owner;
                ChannelManager.sendStickPosition(manager, leftX, leftY);
                ChannelManager.sendStickPosition(manager, channel.rightStickX, channel.rightStickY);
                return;
            default:
                new j1_2(Looper.getMainLooper(), 2).post(new LoadingBeanTask(14, this, (mediaqueue.RemoteClient) data, false));
                return;
        }
    }
}
