/*
 * Holds one sub-key entry: a display name, a real name, a group name, a style and a position
 * index. All are set by the constructor and can be changed later through setters. No value is
 * checked or normalised.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.bean;

public class SubKeyConfig {
    private String keyName;
    private String keyRealName;

    public String getKeyRealName() {
        return keyRealName;
    }

    public void setKeyRealName(String keyRealName) {
        this.keyRealName = keyRealName;
    }

    private String keyGroupName;
    private int keyStyle;
    private int index;

    /**
     * Parameter order is keyName, keyStyle, keyRealName, groupName, index. This differs from the
     * field order, and swapping the two trailing Strings would still compile.
     */
    public SubKeyConfig(String keyName, int keyStyle,String keyRealName, String groupName,int index) {
        this.keyRealName=keyRealName;
        this.keyName = keyName;
        this.keyStyle = keyStyle;
        this.keyGroupName = groupName;
        this.index = index;
    }

    public String getKeyName() {
        return keyName;
    }

    public int getKeyStyle() {
        return keyStyle;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    public void setKeyStyle(int keyStyle) {
        this.keyStyle = keyStyle;
    }

    public String getKeyGroupName() {
        return keyGroupName;
    }

    public void setKeyGroupName(String keyGroupName) {
        this.keyGroupName = keyGroupName;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
