/*
 * Models a banner response whose ResponseBean payload is a list of BannerInfoDetial entries, each
 * of which may carry a nested Bulletin. The click_type and show_rule fields are plain strings, so
 * callers compare them with the CLICK_TYPE_ and SHOW_RULE_ string constants declared here rather
 * than with numbers. AdEvent is a separate holder of three string lists, and no other type here
 * refers to it. Every type is a plain getter/setter holder with no checks, so a field that is
 * never set stays null, or 0 for the int visual_group.
 */
package com.quariza.cloudgames.community.components.bean;

import com.lornelia.pelritec.core.io.ResponseBean;

import java.util.List;

public class BannerInfo extends ResponseBean<List<BannerInfo.BannerInfoDetial>> {
    /**
     * Codes for show_rule, held as strings from "1" to "4"; compare them with equals against
     * getShow_rule(), since an int comparison or a number will not match a String field.
     */
    public static final String SHOW_RULE_EACH = "1";
    public static final String SHOW_RULE_EVERY_DAY = "2";
    public static final String SHOW_RULE_FIRST = "3";
    public static final String SHOW_RULE_EVERY_DAY_THREE = "4";



    /**
     * Codes for click_type, strings from "0" to "4", matched with equals against getClick_type();
     * a banner whose click_type holds any other string matches none of them.
     */
    public static final String CLICK_TYPE_NONE = "0";
    public static final String CLICK_TYPE_WEB_PAGE = "1";
    public static final String CLICK_TYPE_ACTIVITY = "2";
    public static final String CLICK_TYPE_DOWNLOAD = "3";
    public static final String CLICK_TYPE_ANNOUNCEMENT = "4";

    /**
     * One banner entry. Every accessor repeats its underscored field name, for example getAd_image
     * for ad_image, so renaming a field also renames its getter and setter.
     */
    public static class BannerInfoDetial {
        private String title;
        private String ad_image;
        private String click_type;
        private String click_url;
        private String show_rule;
        private String is_share;
        private String show_time;
        /**
         * The only numeric field of the entry; it reads as 0 when it was never set, so 0 cannot be
         * told apart from a missing value.
         */
        private int visual_group;

        /**
         * Optional nested announcement data, which is null unless setBulletin was called.
         */
        private Bulletin bulletin;

        /**
         * The share_icon, share_title and share_desc fields are independent strings; nothing here
         * checks them against is_share.
         */
        private String share_icon;//分享图标
        private String share_title;//分享标题
        private String share_desc;//分享描述

        /**
         * Kept as a raw string with no parsing or format check.
         */
        private String bg_color;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAd_image() {
            return ad_image;
        }

        public void setAd_image(String ad_image) {
            this.ad_image = ad_image;
        }

        public String getClick_type() {
            return click_type;
        }

        public void setClick_type(String click_type) {
            this.click_type = click_type;
        }

        public String getClick_url() {
            return click_url;
        }

        public void setClick_url(String click_url) {
            this.click_url = click_url;
        }

        public String getShow_rule() {
            return show_rule;
        }

        public void setShow_rule(String show_rule) {
            this.show_rule = show_rule;
        }

        public String getIs_share() {
            return is_share;
        }

        public void setIs_share(String is_share) {
            this.is_share = is_share;
        }

        public String getShow_time() {
            return show_time;
        }

        public void setShow_time(String show_time) {
            this.show_time = show_time;
        }

        public int getVisual_group() {
            return visual_group;
        }

        public void setVisual_group(int visual_group) {
            this.visual_group = visual_group;
        }

        public Bulletin getBulletin() {
            return bulletin;
        }

        public void setBulletin(Bulletin bulletin) {
            this.bulletin = bulletin;
        }

        public String getShare_icon() {
            return share_icon;
        }

        public void setShare_icon(String share_icon) {
            this.share_icon = share_icon;
        }

        public String getShare_title() {
            return share_title;
        }

        public void setShare_title(String share_title) {
            this.share_title = share_title;
        }

        public String getShare_desc() {
            return share_desc;
        }

        public void setShare_desc(String share_desc) {
            this.share_desc = share_desc;
        }

        public String getBg_color() {
            return bg_color;
        }

        public void setBg_color(String bg_color) {
            this.bg_color = bg_color;
        }
    }

    /**
     * Announcement content attached to a banner entry; ad_event is one plain string, not an
     * AdEvent object.
     */
    public static class Bulletin {
        private String ad_title;//公告标题
        private String ad_image;//公告图片
        private String ad_content;//公告内容
        private String ad_event;//事件埋点

        public String getAd_title() {
            return ad_title;
        }

        public void setAd_title(String ad_title) {
            this.ad_title = ad_title;
        }

        public String getAd_image() {
            return ad_image;
        }

        public void setAd_image(String ad_image) {
            this.ad_image = ad_image;
        }

        public String getAd_content() {
            return ad_content;
        }

        public void setAd_content(String ad_content) {
            this.ad_content = ad_content;
        }

        public String getAd_event() {
            return ad_event;
        }

        public void setAd_event(String ad_event) {
            this.ad_event = ad_event;
        }
    }

    /**
     * Holds three separate lists of strings. Nothing here keeps them the same length or ties the
     * items at one index to each other, so a caller that pairs them by index must check the
     * lengths itself.
     */
    public static class AdEvent {
        private List<String> click_type;
        private List<String> click_name;
        private List<String> click_url;

        public List<String> getClick_name() {
            return click_name;
        }

        public void setClick_name(List<String> click_name) {
            this.click_name = click_name;
        }

        public List<String> getClick_type() {
            return click_type;
        }

        public void setClick_type(List<String> click_type) {
            this.click_type = click_type;
        }

        public List<String> getClick_url() {
            return click_url;
        }

        public void setClick_url(List<String> click_url) {
            this.click_url = click_url;
        }
    }
}
