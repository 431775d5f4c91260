/*
 * Wraps another factory's rules with index, offset and count checks. The start rule matches when
 * the inner start rule matches, when the cell source accepts the position, or when the index rule
 * accepts the position. The end rule matches when the inner end rule matches or when the index
 * rule accepts the previous position. When minCount is non-null, both rules also match once the
 * layout count reaches it.
 */
package grid.rules;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cells.CellSource;

public class ComposedRuleFactory implements RuleFactory {
    public CellSource source;
    public IndexRule indexRule;
    @Nullable
    public Integer minCount;
    public RuleFactory factory;

    public ComposedRuleFactory(@NonNull CellSource source, @NonNull IndexRule indexRule, @Nullable Integer minCount, @NonNull RuleFactory factory) {
        this.source = source;
        this.indexRule = indexRule;
        this.minCount = minCount;
        this.factory = factory;
    }

    @Override
    public Rule startRule() {
        Rule inner = factory.startRule();
        WrapperRule rule = new OrIndexRule(indexRule, new OrOffsetRule(source, inner));
        if (minCount != null) {
            rule = new MinCountRule(minCount, rule);
        }
        return rule;
    }

    @Override
    public Rule endRule() {
        Rule inner = factory.endRule();
        WrapperRule rule = new PrevIndexRule(indexRule, inner);
        if (minCount != null) {
            rule = new MinCountRule(minCount, rule);
        }
        return rule;
    }
}
