/*
 * Pairs the top-edge rule as the start rule with the bottom-edge rule as the end rule.
 */
package grid.rules;

public class TopBottomRuleFactory implements RuleFactory {
    @Override
    public Rule startRule() {
        return new TopEdgeRule();
    }

    @Override
    public Rule endRule() {
        return new BottomEdgeRule();
    }
}
