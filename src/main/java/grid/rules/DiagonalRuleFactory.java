/*
 * Uses the right-overlap check as the start rule and the left-overlap check as the end rule.
 */
package grid.rules;

public class DiagonalRuleFactory implements RuleFactory {
    @Override
    public Rule startRule() {
        return new OverlapRightRule();
    }

    @Override
    public Rule endRule() {
        return new OverlapLeftRule();
    }
}
