/*
 * One Linux input event as the root helper libdlev.so reports it: type (EV_SYN 0, EV_KEY 1, EV_REL
 * 2), code and value.
 */
package evdev;

public final class InputEvent {
    public final short type;
    public final short code;
    public final int value;

    public InputEvent(short type, short code, int value) {
        this.type = type;
        this.code = code;
        this.value = value;
    }
}
