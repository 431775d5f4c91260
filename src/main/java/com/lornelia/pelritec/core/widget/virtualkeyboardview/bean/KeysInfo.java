/*
 * Describes one keyboard's contents: its id, name, key size, usage type, the key and gesture
 * layout strings, and where it was opened from. getKey_info, getLine_info and getOpenFrom turn a
 * null or empty value into "", so callers never get null from them. The name getter returns the
 * raw value, which may be null. Setters store what they are given, except setOpenFrom, which
 * normalises on the way in.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.bean;

import android.text.TextUtils;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class KeysInfo implements Serializable {


    //    keyId	int	键盘id
    //    keyName	string	指令名称
    //    width	int	按键宽度
    //    height	int	按键高度
    //    keyInfo	string	具体按键
    //    lineInfo	string	具体手势
    //    keyboardTypeV2	int	键盘使用类型 默认 0


    /**
     * keyId	int	键盘ID
     */
    @SerializedName("keyId")
    private int key_id;
    /**
     * keyName	string	指令名称
     */
    @SerializedName("keyName")
    private String key_name;

    private int width;

    /**
     * height	int	键高度
     */
    private int height;

    /**
     * keyInfo	string	具体按键
     */
    @SerializedName("keyInfo")
    private String key_info;

    /**
     * lineInfo	string	具体手势
     */
    @SerializedName("lineInfo")
    private String line_info;

    @SerializedName("keyboardTypeV2")
    private int keyboard_type= 0;

    /**
     * Starts as "" and setOpenFrom keeps it non-null, so getOpenFrom's check only repeats that
     * guard.
     */
    private String openFrom = "";

    /**
     * Leaves key_id and keyboard_type at 0 and both layout strings null; their getters still yield
     * "".
     */
    public KeysInfo(String key_name, int width, int height) {
        this.key_name = key_name;
        this.width = width;
        this.height = height;
    }

    /**
     * The keyboardType argument sits between height and the layout strings, so callers must pass
     * values in this order.
     */
    public KeysInfo(int key_id,
                    String key_name,
                    int width,
                    int height,
                    int keyboardType,
                    String key_info,
                    String line_info) {
        this.key_id = key_id;
        this.key_name = key_name;
        this.width = width;
        this.height = height;
        this.keyboard_type = keyboardType;
        this.key_info = key_info;
        this.line_info = line_info;
    }

    public KeysInfo() {

    }

    public String getOpenFrom() {
        return TextUtils.isEmpty(openFrom) ? "" : openFrom;
    }

    public void setOpenFrom(String openFrom) {
        this.openFrom = TextUtils.isEmpty(openFrom) ? "" : openFrom;
    }
    public int getHeight() {
        return height;
    }

    public int getKey_id() {
        return key_id;
    }

    public String getKey_info() {
        return TextUtils.isEmpty(key_info) ? "" : key_info;
    }

    public String getKey_name() {
        return key_name;
    }

    public int getKeyboard_type() {
        return keyboard_type;
    }

    public String getLine_info() {
        return TextUtils.isEmpty(line_info) ? "" : line_info;
    }

    public int getWidth() {
        return width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setKey_id(int key_id) {
        this.key_id = key_id;
    }

    /**
     * A null value is stored as is; only reads through getKey_info map it to "".
     */
    public void setKey_info(String key_info) {
        this.key_info = key_info;
    }

    public void setKey_name(String key_name) {
        this.key_name = key_name;
    }

    public void setKeyboard_type(int keyboard_type) {
        this.keyboard_type = keyboard_type;
    }

    /**
     * As with key_info, null is kept here and is only replaced by "" when read through
     * getLine_info.
     */
    public void setLine_info(String line_info) {
        this.line_info = line_info;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
