package com.lornelia.pelritec.core.widget.menufloatwindow;

/**
 * Describe:浮动菜单逻辑跳转监听
 */
public interface OnViewLogicJumpListener {
    //返回点击事件
    void returnClick();

    //返回首页点击事件
    void closeToHomePage();

    //更新在线会话时间
    void setOnLineTime(String onLineTime);

    /**
     * type is 2 when discount switching is allowed, 3 when only anliang switching is, else 1.
     * OnLineTimeUtil also calls setOnLineTime from its timer thread.
     */
    void updateDiscount(boolean isDiscount, int type);

    //画面清晰度点击
    void pictureQualityClick();

    //分享点击
    void shareClick();

    //游戏恢复点击
    void gameRecoveryClick();

    //智能键盘按钮点击
    void smartKeyboardClick();

    //全屏显示按钮点击
    void fullScreenDisplayClick();

    //实时监控按钮点击
    void realTimeMonitorClick();

    //左右操作相反点击

    void touchLeftRightClick();

    //按键震动点击

    void pressVibrationClick();

    //鼠标速度点击
    void mouseSpeedClick();

    //体感灵敏度点击
    void bodyFeelSensitiveClick();

    //体感辅助点击
    void bodyFeelAssistClick();

    void voiceBlackClick();

    //指针模式点击按钮
    void pointModeClick();

    void frameScaleClicked();//缩放

    //观战模式
    void watchModeClicked();
}
