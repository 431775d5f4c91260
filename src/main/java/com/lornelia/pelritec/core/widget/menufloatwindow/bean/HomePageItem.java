/*
 * One entry of the floating menu's home page: the menu id its click opens, the icon resource and
 * the label. The customised list is stored as JSON under "key_floatmenu_homepage_items", so the
 * field names are that JSON's keys.
 */
package com.lornelia.pelritec.core.widget.menufloatwindow.bean;

import com.lornelia.pelritec.core.bean.INoProguard;

public class HomePageItem implements INoProguard {
    /** Menu id handed to the click listener (for example 21 game keyboard, 41 game recovery). */
    private int id;
    /** Icon drawable or mipmap resource. */
    private int resId;
    /** Label shown under the icon. */
    private String string;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getString() {
        return string;
    }

    public void setString(String string) {
        this.string = string;
    }
}
