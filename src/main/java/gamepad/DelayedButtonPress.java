/*
 * Runnable that sends input with arguments 12, 1 and the stored button through the owner's
 * connection.
 */
package gamepad;

public final class DelayedButtonPress implements Runnable {
    public final ChannelManager owner;
    public final short button;

    public DelayedButtonPress(ChannelManager owner, short button) {
        this.owner = owner;
        this.button = button;
    }

    @Override
    public final void run() {
        this.owner.connection.sendSpecialOperate((short) 12, 1, this.button);
    }
}
