package com.lornelia.pelritec.core.widget.virtualkeyboardview.bean;

/** A tab of the keyboard browser: its title and whether it is the selected one. */
public class VkMainTab {

    private String tab;
    private boolean isSelected;

    public VkMainTab(String tab, boolean isSelected) {
        this.tab = tab;
        this.isSelected = isSelected;
    }

    public String getTab() {
        return tab;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }
}
