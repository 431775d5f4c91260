/*
 * Matches an item whose right edge plus spacing passes the bound right while its right edge lies
 * past the bound left.
 */
package grid.rules;

import layout.LayoutState;

public class OverlapRightRule implements Rule {
    @Override
    public boolean matches(LayoutState lm) {
        return (lm.getRight() + lm.getHorizontalSpacing()) > lm.getBoundRight() && lm.getRight() > lm.getBoundLeft();
    }
}
