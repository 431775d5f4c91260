package com.lornelia.pelritec.core.widget.menufloatwindow;

/**
 * Describe:菜单内功能按钮点击接口
 */
public interface IButtonClick {
    /**
     * 功能按钮点击事件
     */
    void functionClick();

    /**
     * 画面按钮点击事件
     */
    void frameClick();
    /**
     * 操作点击事件
     */
    void operationClick();

    /**
     * 退出会话点击事件
     */
    void leaveClick();

    /**
     * 充值点击事件
     */
    void rechargeClick();

    /**
     * 包时点击事件
     */
    void packtimeClick();

    /**
     * 广播点击事件
     */
    void broadcastClick();

    /**
     * 快捷键点击事件
     */
    void shortcutKeyClick();

    /**
     * 首页切换点击事件
     */
    void homePageClick();

    /**
     * 左侧切换点击事件
     */
    void leftChangeClick();
    /**
     * 右侧切换点击事件
     */
    void rightChangeClick();

    /**
     * 退出登录按钮点击事件
     */
    void logoutClick();
}
