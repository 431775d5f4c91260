/*
 * Holds one key's string value in a public field, readable through its getter and setter.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.bean;

public class KeyboardNum {

    /**
     * Stays null until set, since no constructor assigns it.
     */
    public String key_num;

    public String getKey_num() {
        return key_num;
    }

    public void setKey_num(String key_num) {
        this.key_num = key_num;
    }
}
