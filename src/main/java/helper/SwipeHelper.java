/*
 * A marker NotificationMessageView keeps with its swipe handling; it carries only the kind it was
 * built with (1).
 */
package helper;

public final class SwipeHelper {
    public final int kind;

    public SwipeHelper(int kind) {
        this.kind = kind;
    }
}
