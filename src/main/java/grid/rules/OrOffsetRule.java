/*
 * Widens a wrapped rule so it also matches positions the cell source accepts. The source is
 * queried before the inner rule, so it runs on every call.
 */
package grid.rules;

import layout.LayoutState;
import cells.CellSource;

public class OrOffsetRule extends WrapperRule {
    public CellSource source;

    public OrOffsetRule(CellSource source, Rule inner) {
        super(inner);
        this.source = source;
    }

    @Override
    public boolean matches(LayoutState lm) {
        boolean offset = source.matches(lm.getPosition());
        return super.matches(lm) || offset;
    }
}
