/*
 * Contract for a tree node exposing its children, child count and expansion state.
 */
package app.keyboard.model;

import java.util.List;

public interface ExpandableItem<T> {

    List<T> getChildren();

    int getChildCount();

    boolean isExpanded();
}
