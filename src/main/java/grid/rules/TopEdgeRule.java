/*
 * Matches an item whose top minus vertical spacing is above the bound top while its top is still
 * above the bound bottom.
 */
package grid.rules;

import layout.LayoutState;

public class TopEdgeRule implements Rule {

    @Override
    public boolean matches(LayoutState lm) {
        return
                ((lm.getTop() - lm.getVerticalSpacing()) < lm.getBoundTop())
                        && lm.getTop() < lm.getBoundBottom();
    }
}
