/*
 * Matches an item whose right edge lies past the bound left and whose right edge plus horizontal
 * spacing passes the bound right.
 */
package grid.rules;

import layout.LayoutState;

public class RightEdgeRule implements Rule {

    @Override
    public boolean matches(LayoutState lm) {
        return
                (lm.getRight() > lm.getBoundLeft())
                        && ((lm.getRight() + lm.getHorizontalSpacing()) > lm.getBoundRight());
    }
}
