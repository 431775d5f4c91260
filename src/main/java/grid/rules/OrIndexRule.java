/*
 * Widens a wrapped rule so it also matches any position the index rule accepts; the inner rule is
 * checked first and short-circuits the index check.
 */
package grid.rules;

import layout.LayoutState;

public class OrIndexRule extends WrapperRule {
    public IndexRule indexRule;

    public OrIndexRule(IndexRule indexRule, Rule inner) {
        super(inner);
        this.indexRule = indexRule;
    }

    @Override
    public boolean matches(LayoutState lm) {
        return super.matches(lm) || indexRule.matchesIndex(lm.getPosition());
    }
}
