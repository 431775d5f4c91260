package com.lornelia.pelritec.core.widget.virtualkeyboardview.bean;

/**
 * A special row of the keyboard browser's lists (list type 4), such as the word keyboard entry:
 * content is the row's name, tips its second line. specialType 1 shows tips as they are, 2
 * formats them as a keyboard count.
 */
public class VKSpecialData implements IVKeyboardListBean {

    public int specialType;
    public String content;
    public String tips;

    public VKSpecialData(int specialType, String content, String tips) {
        this.specialType = specialType;
        this.content = content;
        this.tips = tips;
    }

    @Override
    public int getType() {
        return 4;
    }

    public int getSpecialType() {
        return specialType;
    }

    public String getContent() {
        return content;
    }

    public String getTips() {
        return tips;
    }
}
