/*
 * The floating menu's button bar (ButtonView) holds its click target under this type. It declares
 * nothing: ButtonView casts it to TaskHost, which wraps the FloatMenuLayout, and calls the
 * recharge, continue-play and logout handlers on it.
 */
package app.menu;

public interface ButtonClickCallback {
}
