/*
 * Lists six named edit operations; the constants carry no fields or behaviour.
 */
package app.edit.action;

public enum EditAction {
    REMOVE_SHORT,
    REMOVE_LONG,
    CONVERT_INTO_LONG,
    TRUNK_LONG,
    CLEAR,
    MARK_LONG
}
