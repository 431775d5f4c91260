/*
 * Matches an item whose bottom lies below the bound top and whose bottom plus vertical spacing
 * passes the bound bottom.
 */
package grid.rules;

import layout.LayoutState;

public class BottomEdgeRule implements Rule {

    @Override
    public boolean matches(LayoutState lm) {
        return
                (lm.getBottom() > lm.getBoundTop())
                        && ((lm.getBottom() + lm.getVerticalSpacing()) > lm.getBoundBottom());
    }
}
