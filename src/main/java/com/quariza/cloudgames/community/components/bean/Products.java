/*
 * Holds one product entry: ids, names, codes, image and tag strings, a list of
 * ServiceInfo.ServiceMealInfo items, several flags and an optional ExtraConfigureBean, all exposed
 * through plain accessors. Two Products count as equal when their productcode strings match,
 * whatever the other fields hold. As a result, list lookups such as contains or indexOf find an
 * entry by its code alone.
 */
package com.quariza.cloudgames.community.components.bean;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.List;

public class Products {


    private int LCid;
    private int LCType;
    private String productid;
    private String name;
    private String productcode;
    private String service_code;
    /**
     * The setter stores the given list and the getter returns that same list, so a change made
     * through either reference is seen by both.
     */
    private List<ServiceInfo.ServiceMealInfo> info;
    private String pic_service_main;
    private String pic_service_list;
    private String list_tag;
    private String intro;
    private int LUse;
    /**
     * inQueue and LIsChecked are plain flags that start false, and nothing in this class sets them
     * from other fields.
     */
    private boolean inQueue;
    private boolean LIsChecked;
    private boolean showOvernight;
    private ExtraConfigureBean extra_configure;

    public int getLCid() {
        return LCid;
    }

    public void setLCid(int lCid) {
        this.LCid = lCid;
    }

    public int getLCType() {
        return LCType;
    }

    public void setLCType(int lcType) {
        this.LCType = lcType;
    }

    public String getPic_service_main() {
        return pic_service_main;
    }

    public void setPic_service_main(String pic_service_main) {
        this.pic_service_main = pic_service_main;
    }

    public List<ServiceInfo.ServiceMealInfo> getInfo() {
        return info;
    }

    public void setInfo(List<ServiceInfo.ServiceMealInfo> info) {
        this.info = info;
    }

    public boolean isLIsChecked() {
        return LIsChecked;
    }

    public void setLIsChecked(boolean lIsChecked) {
        this.LIsChecked = lIsChecked;
    }

    public int getLUse() {
        return LUse;
    }

    public void setLUse(int lUse) {
        LUse = lUse;
    }

    public String getProductid() {
        return productid;
    }

    public void setProductid(String productid) {
        this.productid = productid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProductcode() {
        return productcode;
    }

    public void setProductcode(String productcode) {
        this.productcode = productcode;
    }

    public String getService_code() {
        return service_code;
    }

    public void setService_code(String service_code) {
        this.service_code = service_code;
    }

    public String getList_tag() {
        return list_tag;
    }

    public void setList_tag(String list_tag) {
        this.list_tag = list_tag;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getPic_service_list() {
        return pic_service_list;
    }

    public void setInQueue(boolean inQueue) {
        this.inQueue = inQueue;
    }

    public boolean isInQueue() {
        return inQueue;
    }

    public void setPic_service_list(String pic_service_list) {
        this.pic_service_list = pic_service_list;
    }

    public boolean isShowOvernight() {
        return showOvernight;
    }

    public void setShowOvernight(boolean showOvernight) {
        this.showOvernight = showOvernight;
    }

    public ExtraConfigureBean getExtra_configure() {
        return extra_configure;
    }

    public void setExtra_configure(ExtraConfigureBean extra_configure) {
        this.extra_configure = extra_configure;
    }

    /**
     * TextUtils.equals returns true for two null codes as well as for equal strings, so two
     * products that both lack a productcode compare equal. For example, codes "A" and "A" give
     * true even if the names differ, while "A" and null give false.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        // instanceof is false for null and for any object that is not a Products, so those cases
        // fall through to false. An instance of a subclass is still compared by its code.
        if (obj instanceof Products) {
            return TextUtils.equals(productcode, ((Products) obj).getProductcode());
        }
        return false;
    }

    /**
     * Static nested holder for a single string, title_color, which is supplied through the only
     * constructor when the object is created and can be replaced later with the setter.
     */
    public static class ExtraConfigureBean {

        private String title_color;

        public ExtraConfigureBean(String title_color) {
            this.title_color = title_color;
        }

        public String getTitle_color() {
            return title_color;
        }

        public void setTitle_color(String title_color) {
            this.title_color = title_color;
        }
    }
}
