/*
 * Generic holder pairing a type code, a start mode and a desk background string with a payload of
 * any type, exposed through plain getters and setters.
 */
package com.lornelia.pelritec.core.bean;

/**
 * 封装桌面上大类lib泛型
 */
public class TypeAccountData<T> implements INoProguard {

    /**
     * Final and set inline, so every instance carries version 2 and no constructor or setter can
     * change it.
     */
    private final int version = 2;
    private int type;
    private int startmode;  //启动模式
    private String deskbg;  //桌面背景
    /**
     * T is unbounded, so the payload can be of any type, and the constructor also accepts null.
     */
    private T data; //泛型数据

    public TypeAccountData(int type, int startmode, String deskbg, T data) {
        this.type = type;
        this.startmode = startmode;
        this.deskbg = deskbg;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStartmode() {
        return startmode;
    }

    public void setStartmode(int startmode) {
        this.startmode = startmode;
    }

    public String getDeskbg() {
        return deskbg;
    }

    public void setDeskbg(String deskbg) {
        this.deskbg = deskbg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
