package com.lornelia.pelritec.core.widget.menufloatwindow;

/**
 * Describe: 自定义首页点击接口
 */
public interface ICustomizeHomePageClick {
    /**
     * 返回按钮点击
     */
    void customizeReturnClick();
}
