package com.lornelia.pelritec.core.widget.menufloatwindow;

/**
 * Describe:菜单内首页Item点击接口
 */
public interface IHomePageClick {
    /**
     * Item点击事件
     *
     * @param position the row item's id (HomePageItem.getId), as itemsHPClick compares it
     */
    void itemsClick(int position);

    /**
     * 自定义首页点击事件
     */
    void customizeClick();
}
