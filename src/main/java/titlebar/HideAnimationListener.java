/*
 * The double-click listener DLTitleBar.setOnTitleBarDoubleClickListener takes; the title bar
 * keeps none and calls nothing on it.
 */
package titlebar;

public interface HideAnimationListener {
}
