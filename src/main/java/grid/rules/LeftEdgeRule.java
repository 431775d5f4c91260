/*
 * Matches an item whose left edge minus horizontal spacing is before the bound left while its left
 * edge is still before the bound right.
 */
package grid.rules;

import layout.LayoutState;

public class LeftEdgeRule implements Rule {

    @Override
    public boolean matches(LayoutState lm) {
        return
                ((lm.getLeft() - lm.getHorizontalSpacing()) < lm.getBoundLeft())
                        && lm.getLeft() < lm.getBoundRight();
    }
}
