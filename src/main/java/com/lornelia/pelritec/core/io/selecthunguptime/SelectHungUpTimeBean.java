package com.lornelia.pelritec.core.io.selecthunguptime;

import com.lornelia.pelritec.core.bean.INoProguard;

/**
 * One row of the hang-up time list: the time it offers (content), the note under it (tip) and
 * whether it is the chosen row.
 */
public class SelectHungUpTimeBean implements INoProguard {
    private String content;
    private String tip;
    private boolean selected;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
