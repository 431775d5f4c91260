/*
 * Matches an item whose left edge is before the bound right and whose left edge minus spacing is
 * before the bound left.
 */
package grid.rules;

import layout.LayoutState;

public class OverlapLeftRule implements Rule {
    @Override
    public boolean matches(LayoutState lm) {
        return (lm.getLeft() < lm.getBoundRight()) && ((lm.getLeft() - lm.getHorizontalSpacing()) < lm.getBoundLeft());
    }
}
