/*
 * The owner of a TabStrip that its tab clicks are reported to: the keyboard browser fragment,
 * which TabClickListener moves to the clicked tab.
 */
package keyboard2;

public interface TabItemListener {
}
