package com.lornelia.dlbaselib.immersionbar;

import com.lornelia.dlbaselib.R$id;

/**
 * 状态栏和导航栏设置常量
 */
public abstract class Constants {

    /** 状态栏占位 id*/
    public static final int IMMERSION_STATUS_BAR_VIEW_ID = R$id.immersion_status_bar_view;
    /** 导航栏占位 id */
    public static final int IMMERSION_NAVIGATION_BAR_VIEW_ID = R$id.immersion_navigation_bar_view;
}
