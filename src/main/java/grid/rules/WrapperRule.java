/*
 * Base decorator that delegates to the inner rule; subclasses OR extra conditions onto that
 * result.
 */
package grid.rules;

import layout.LayoutState;

public class WrapperRule implements Rule {
    public Rule inner;

    public WrapperRule(Rule inner) {
        this.inner = inner;
    }

    @Override
    public boolean matches(LayoutState lm) {
        return inner.matches(lm);
    }
}
