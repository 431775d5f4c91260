/*
 * Holds one game's settings as read from JSON: names, executable, window title and class, icon and
 * background, flags, keyboard text and a region tree. Gson's @SerializedName maps five fields to
 * keys starting with g_ (g_name, g_exec, g_icon, g_bg and g_mark), so for those fields the JSON
 * key differs from the Java name. Regions nest three levels deep, from RegionBean to LargeAreaBean
 * to SmallAreaBean, and every level inherits name, position and id from RegionBaseBean.
 */
package com.quariza.cloudgames.community.components.bean;

import com.google.gson.annotations.SerializedName;
import com.quariza.cloudgames.community.components.utils.INoProGuard;

import java.util.ArrayList;
import java.util.List;

public class GameConfigAccount implements INoProGuard {


    /**
     * game_name : 吃鸡（腾讯）
     * game_exec : wanmei
     * s_mark : pubgm
     * game_mark : 4147
     * is_region : 0
     * status : 1
     * version : 0.0.0
     * process_name : TgpEnter.exe
     * g_exec_pre :
     * g_window_class : XXX
     * g_window_title : init
     * is_archives : 1
     * region : [{"region_name":"\u4e9a\u6d32","region_position":1,"id":120,"large_area":[{"region_name":"\u53f0\u6e7e","region_position":6,"id":201,"small_area":[]},{"region_name":"\u9999\u6e2f","region_position":7,"id":202,"small_area":[]},{"region_name":"\u534e\u5357","region_position":8,"id":203,"small_area":[]},{"region_name":"\u4e1c\u65b9\u533a","region_position":9,"id":204,"small_area":[]}]}]
     * key_id : {"\u6e38\u620f\u8bed\u8a00":"Game Language","\u5c4f\u5e55\u6ea2\u51fa":"Mouse and Keyboard in Screen","\u89c6\u91ce\u79fb\u52a8\u7075\u7562\u5ea6":"Camera Sensitivity"}
     */

    @SerializedName("g_name")
    private String game_name;
    @SerializedName("g_exec")
    private String game_exec;
    private String g_exec_pre;
    private String g_window_title;
    private String g_window_class;
    @SerializedName("g_icon")
    private String game_icon;
    @SerializedName("g_bg")
    private String game_bg;
    /**
     * g_mark is read into an int, so a non-numeric value makes Gson fail to parse it, and a
     * missing value reads as 0.
     */
    @SerializedName("g_mark")
    private int game_code;
    private String s_mark;
    /**
     * is_region, status and is_archives are ints, 0 or 1 in the sample, and each reads as 0 when
     * absent.
     */
    private int is_region;
    private int status;
    private String version;
    /**
     * Kept as a single String and not parsed here.
     */
    private String key_id;
    private String process_name;
    private int is_archives;
    private String app_key;
    /**
     * Top of the region tree; null when the key is absent.
     */
    private List<RegionBean> region;
    /**
     * Declared as ArrayList rather than List, so the setter accepts only an ArrayList.
     */
    private ArrayList<String> keyboard_txt;

    public String getGame_name() {
        return game_name;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public String getGame_exec() {
        return game_exec;
    }

    public void setGame_exec(String game_exec) {
        this.game_exec = game_exec;
    }

    public String getG_exec_pre() {
        return g_exec_pre;
    }

    public void setG_exec_pre(String g_exec_pre) {
        this.g_exec_pre = g_exec_pre;
    }

    public String getG_window_title() {
        return g_window_title;
    }

    public void setG_window_title(String g_window_title) {
        this.g_window_title = g_window_title;
    }

    public String getG_window_class() {
        return g_window_class;
    }

    public void setG_window_class(String g_window_class) {
        this.g_window_class = g_window_class;
    }

    public String getGame_icon() {
        return game_icon;
    }

    public void setGame_icon(String game_icon) {
        this.game_icon = game_icon;
    }

    public String getGame_bg() {
        return game_bg;
    }

    public void setGame_bg(String game_bg) {
        this.game_bg = game_bg;
    }

    public int getGame_code() {
        return game_code;
    }

    public void setGame_code(int game_code) {
        this.game_code = game_code;
    }

    public String getS_mark() {
        return s_mark;
    }

    public void setS_mark(String s_mark) {
        this.s_mark = s_mark;
    }

    public int getIs_region() {
        return is_region;
    }

    public void setIs_region(int is_region) {
        this.is_region = is_region;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public List<RegionBean> getRegion() {
        return region;
    }

    public void setRegion(List<RegionBean> region) {
        this.region = region;
    }

    public String getKey_id() {
        return key_id;
    }

    public void setKey_id(String key_id) {
        this.key_id = key_id;
    }

    public String getProcess_name() {
        return process_name;
    }

    public void setProcess_name(String process_name) {
        this.process_name = process_name;
    }

    public int getIs_archives() {
        return is_archives;
    }

    public void setIs_archives(int is_archives) {
        this.is_archives = is_archives;
    }

    public String getApp_key() {
        return app_key;
    }

    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }

    public ArrayList<String> getKeyboard_txt() {
        return keyboard_txt;
    }

    public void setKeyboard_txt(ArrayList<String> keyboard_txt) {
        this.keyboard_txt = keyboard_txt;
    }


    /**
     * Shared by every level of the region tree. region_position is an int and reads as 0 when
     * absent.
     */
    public static class RegionBaseBean implements INoProGuard {
        /**
         * region_name : 亚洲
         * region_position : 1
         * id : 120
         */

        private String region_name;
        private int region_position;
        private int id;

        public String getRegion_name() {
            return region_name;
        }

        public void setRegion_name(String region_name) {
            this.region_name = region_name;
        }

        public int getRegion_position() {
            return region_position;
        }

        public void setRegion_position(int region_position) {
            this.region_position = region_position;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }

    /**
     * Top level of the tree, which adds the large_area list; that list is null when absent.
     */
    public static class RegionBean extends RegionBaseBean{
        private List<LargeAreaBean> large_area;

        public List<LargeAreaBean> getLarge_area() {
            return large_area;
        }

        public void setLarge_area(List<LargeAreaBean> large_area) {
            this.large_area = large_area;
        }

        public static class LargeAreaBean extends RegionBaseBean {
            private List<SmallAreaBean> small_area;

            public List<SmallAreaBean> getSmall_area() {
                return small_area;
            }

            public void setSmall_area(List<SmallAreaBean> small_area) {
                this.small_area = small_area;
            }

            /**
             * Adds no fields and ends the nesting. In the sample every small_area list is empty.
             */
            public static class SmallAreaBean extends RegionBaseBean {
             }
        }
    }
}
