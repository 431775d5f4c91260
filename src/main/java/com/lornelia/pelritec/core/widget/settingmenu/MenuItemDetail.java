/*
 * Per-row data: id selects stored preferences, checked marks expanded or selected.
 */
package com.lornelia.pelritec.core.widget.settingmenu;

/**
 * @describe 设置菜单条目详情数据
 */
public final class MenuItemDetail {
    public int id;
    public String title;
    public String tip;
    public boolean checked;
}
