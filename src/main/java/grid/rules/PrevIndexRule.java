/*
 * Also matches when the index rule accepts the previous position; for example, position 5 checks
 * index 4. Position 0 has no previous position, so it relies on the inner rule alone.
 */
package grid.rules;

import layout.LayoutState;

public class PrevIndexRule extends WrapperRule {
    public IndexRule indexRule;

    public PrevIndexRule(IndexRule indexRule, Rule inner) {
        super(inner);
        this.indexRule = indexRule;
    }

    @Override
    public boolean matches(LayoutState lm) {
        return super.matches(lm) || (
                !(lm.getPosition() == 0)
                        && indexRule.matchesIndex(lm.getPosition() - 1)
        );
    }
}
