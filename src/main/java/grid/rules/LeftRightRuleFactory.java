/*
 * Pairs the left-edge rule as the start rule with the right-edge rule as the end rule.
 */
package grid.rules;

public class LeftRightRuleFactory implements RuleFactory {
    @Override
    public Rule startRule() {
        return new LeftEdgeRule();
    }

    @Override
    public Rule endRule() {
        return new RightEdgeRule();
    }
}
