package grid.rules;

/**
 * 规则工厂
 */
public interface RuleFactory {
    /**
     * 确定规则的开始位置
     */
    Rule startRule();

    /**
     * 确定规则的结束位置
     */
    Rule endRule();
}
