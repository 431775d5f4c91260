/*
 * The click listener a DLTitleBar keeps (setOnTitleBarClickListener). It declares nothing: the
 * title bar casts it back to the g_2 the hosting screen registers, to reach that screen.
 */
package titlebar;

public interface TitleBarClickListener {
}
