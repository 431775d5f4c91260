/*
 * Matches whenever the wrapped rule matches, or once the layout count is at least minCount; for
 * example, a count of 3 with minCount 3 matches.
 */
package grid.rules;

import layout.LayoutState;

public class MinCountRule extends WrapperRule {
    public int minCount;

    public MinCountRule(int minCount, Rule inner) {
        super(inner);
        this.minCount = minCount;
    }

    @Override
    public boolean matches(LayoutState lm) {
        return super.matches(lm) || lm.getCount() >= minCount;
    }
}
