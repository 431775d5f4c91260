/*
 * The listener DLGuideLayout.setOnGuideViewListener takes; the layout keeps none and calls nothing
 * on it.
 */
package listeners;

public interface GuideViewListener {
}
