/*
 * One category entry in the keyboard list: an id, a name and a count kept as a string, with
 * getType always 1.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 分类类型数据
 */
public class ClassifyData implements IVKeyboardListBean {

    private int cate_id;
    private String cate_name;
    /**
     * Annotated with the name num, unlike the other two fields.
     */
    @SerializedName("num")
    private String key_num;

    /**
     * There is no no-argument constructor; all three values come in here or through setters.
     */
    public ClassifyData(int cate_id, String cate_name, String key_num){
        this.cate_id = cate_id;
        this.cate_name = cate_name;
        this.key_num = key_num;
    }

    public int getCate_id() {
        return cate_id;
    }

    public String getCate_name() {
        return cate_name;
    }

    public String getKey_num() {
        return key_num;
    }

    public void setCate_id(int cate_id) {
        this.cate_id = cate_id;
    }

    public void setCate_name(String cate_name) {
        this.cate_name = cate_name;
    }

    public void setKey_num(String key_num) {
        this.key_num = key_num;
    }

    @Override
    public int getType() {
        return 1;
    }
}
