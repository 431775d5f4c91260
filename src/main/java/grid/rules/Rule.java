package grid.rules;

import layout.LayoutState;

/**
 * 规则接口
 */
public interface Rule {
    /**
     * 确定某一位置是否符合规则
     *
     * @param lm 布局状态
     * @return 是否符合
     */
    boolean matches(LayoutState lm);
}
