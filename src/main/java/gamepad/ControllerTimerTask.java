/*
 * TimerTask with two behaviours chosen by kind. Kind 0 reads a Channel's left and right stick
 * positions and sends each pair through ChannelManager.sendStickPosition, left stick first. The
 * other kind (a merged media-queue role whose LoadingBeanTask/RemoteClient classes are not in the
 * tree, and which nothing constructs) is left out.
 */
package gamepad;

import java.util.TimerTask;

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
                return;
        }
    }
}
