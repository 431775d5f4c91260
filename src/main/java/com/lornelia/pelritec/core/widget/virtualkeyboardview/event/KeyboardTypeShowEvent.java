/*
 * Carries the name of the keyboard page to switch to, plus an optional word keyboard type.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.event;

/**
 * 虚拟键盘页面切换
 *
 */
public class KeyboardTypeShowEvent {
    public String type;
    public String wordkeyboardtype;

    /**
     * This constructor leaves wordkeyboardtype null, so getWordkeyboardtype callers must handle
     * null.
     */
    public KeyboardTypeShowEvent(String keyboardtype) {
        this.type = keyboardtype;
    }

    public KeyboardTypeShowEvent(String keyboardtype,String wordkeyboardtype){
        this.type =keyboardtype;
        this.wordkeyboardtype = wordkeyboardtype;
    }

    public String getType() {
        return type;
    }

    public String getWordkeyboardtype() {
        return wordkeyboardtype;
    }
}
