/*
 * Plain data holder for one banner ad: AdBean wraps a single AdInfo, which carries the banner's
 * name, image, jump link, click type, share settings and show rule. Both classes only store and
 * return values, with no checks or derived state.
 */
package com.lornelia.pelritec.core.bean;

/**
 * Banner 广告bean
 */

public class AdBean implements INoProguard {

    /**
     * Stays null until setInfo is called, so callers must null-check getInfo before reading the
     * nested fields.
     */
    private AdInfo info;



    public AdInfo getInfo() {
        return info;
    }

    public void setInfo(AdInfo info) {
        this.info = info;
    }

    /**
     * Static nested class, so an AdInfo can be built without an enclosing AdBean.
     */
    public static class AdInfo implements INoProguard{

        private String banner_name;
        /**
         * The int fields click_type, is_share and show_rule read as 0 when never set.
         */
        private int click_type;
        private String jump_link;
        /**
         * The String fields stay null when never set, so the link, image and share texts may be
         * null.
         */
        private String banner_image;
        private int is_share;
        private String share_icon;
        private String share_desc;
        private String share_title;
        private int  show_rule;

        public String getBanner_name() {
            return banner_name;
        }

        public void setBanner_name(String banner_name) {
            this.banner_name = banner_name;
        }

        public int getClick_type() {
            return click_type;
        }

        public void setClick_type(int click_type) {
            this.click_type = click_type;
        }

        public String getJump_link() {
            return jump_link;
        }

        public void setJump_link(String jump_link) {
            this.jump_link = jump_link;
        }

        public String getBanner_image() {
            return banner_image;
        }

        public void setBanner_image(String banner_image) {
            this.banner_image = banner_image;
        }

        public int getIs_share() {
            return is_share;
        }

        public void setIs_share(int is_share) {
            this.is_share = is_share;
        }

        public String getShare_icon() {
            return share_icon;
        }

        public void setShare_icon(String share_icon) {
            this.share_icon = share_icon;
        }

        public String getShare_desc() {
            return share_desc;
        }

        public void setShare_desc(String share_desc) {
            this.share_desc = share_desc;
        }

        public String getShare_title() {
            return share_title;
        }

        public void setShare_title(String share_title) {
            this.share_title = share_title;
        }

        public int getShow_rule() {
            return show_rule;
        }

        public void setShow_rule(int show_rule) {
            this.show_rule = show_rule;
        }
    }
}
