/*
 * A plain data holder for one service entry, built from text fields, lists of nested entries, an
 * extra configuration object, function entries, a popup object and a list of game labels. Nearly
 * every member just stores or returns a field, and numeric-looking values such as prices, counts
 * and times stay as strings with no parsing here. The only logic is in GameLabel, where five
 * getters replace a null or empty value with a fixed fallback. ServiceInfo, ServiceMealInfo and
 * GameLabel start with every field unset, except the three GameLabel strings that have
 * initializers.
 */
package com.quariza.cloudgames.community.components.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class ServiceInfo {
    private String productId;
    private String name;
    private String productcode;
    private String resid;
    private String service_code;
    private String intro;
    private String desc;
    private String pic_service_main;
    /**
     * Both status-like fields are strings, not booleans; nothing in this class converts them, so
     * callers compare the raw text.
     */
    private String office_helper_status;
    private String is_account_helper;
    private String rent_account_tips;

    /**
     * The four list fields stay null until set, and their getters return the stored list itself
     * rather than a copy, so changes made through a returned list change this instance.
     */
    private List<String> pic_service_info;
    private List<ServiceMealInfo> info;
    /**
     * Stays null until setExtra_configure runs; callers reading title_color or
     * server_background_pic through it must expect a null holder.
     */
    private ExtraConfigureBean extra_configure;
    private List<ServiceInfoFun> productFunc;

    private String roll_over;
    /**
     * Kept as text like the other count-style values; any arithmetic needs parsing by the caller.
     */
    private String gameAccountTotal;
    private ServiceInfoAd popUpInfo;
    /**
     * ServiceMealInfo has its own available_time field; nothing in this class copies one into the
     * other, so the two can differ.
     */
    private String available_time;

    /**
     * A primitive int, so it reads 0 when the source never provided it, and unset cannot be told
     * apart from an explicit 0.
     */
    private int service_type;
    private String game_postfix;
    private List<GameLabel> gameList;

    public String getGame_postfix() {
        return game_postfix;
    }

    /**
     * The only setter in these classes that returns the instance instead of void, so it can be
     * chained, e.g. info.setGame_postfix(p).setService_type(1) would not compile, because
     * setService_type returns void and must end such a chain.
     */
    public ServiceInfo setGame_postfix(String game_postfix) {
        this.game_postfix = game_postfix;
        return this;
    }

    public List<GameLabel> getGameList() {
        return gameList;
    }

    public void setGameList(List<GameLabel> gameList) {
        this.gameList = gameList;
    }

    public int getService_type() {
        return service_type;
    }

    public void setService_type(int service_type) {
        this.service_type = service_type;
    }

    public ServiceInfoAd getPopUpInfo() {
        return popUpInfo;
    }

    public void setPopUpInfo(ServiceInfoAd popUpInfo) {
        this.popUpInfo = popUpInfo;
    }

    public List<ServiceInfoFun> getProductFunc() {
        return productFunc;
    }

    public void setProductFunc(List<ServiceInfoFun> productFunc) {
        this.productFunc = productFunc;
    }

    public String getRoll_over() {
        return roll_over;
    }

    public void setRoll_over(String roll_over) {
        this.roll_over = roll_over;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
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

    public String getResid() {
        return resid;
    }

    public void setResid(String resid) {
        this.resid = resid;
    }

    public String getService_code() {
        return service_code;
    }

    public void setService_code(String service_code) {
        this.service_code = service_code;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPic_service_main() {
        return pic_service_main;
    }

    public void setPic_service_main(String pic_service_main) {
        this.pic_service_main = pic_service_main;
    }

    public String getOffice_helper_status() {
        return office_helper_status;
    }

    public void setOffice_helper_status(String office_helper_status) {
        this.office_helper_status = office_helper_status;
    }

    public String getIs_account_helper() {
        return is_account_helper;
    }

    public void setIs_account_helper(String is_account_helper) {
        this.is_account_helper = is_account_helper;
    }

    public List<String> getPic_service_info() {
        return pic_service_info;
    }

    public void setPic_service_info(List<String> pic_service_info) {
        this.pic_service_info = pic_service_info;
    }

    public List<ServiceMealInfo> getInfo() {
        return info;
    }

    public void setInfo(List<ServiceMealInfo> info) {
        this.info = info;
    }

    /**
     * The qualified name ServiceInfo.ExtraConfigureBean refers to the same nested type as the
     * extra_configure field.
     */
    public ServiceInfo.ExtraConfigureBean getExtra_configure() {
        return extra_configure;
    }

    public void setExtra_configure(ServiceInfo.ExtraConfigureBean extra_configure) {
        this.extra_configure = extra_configure;
    }

    public String getRent_account_tips() {
        return rent_account_tips;
    }

    public void setRent_account_tips(String rent_account_tips) {
        this.rent_account_tips = rent_account_tips;
    }

    public String getGameAccountTotal() {
        return gameAccountTotal;
    }

    public void setGameAccountTotal(String gameAccountTotal) {
        this.gameAccountTotal = gameAccountTotal;
    }

    public String getAvailable_time() {
        return available_time;
    }

    public void setAvailable_time(String available_time) {
        this.available_time = available_time;
    }

    /**
     * Element type of the outer info list. Every value except LIsChoosed is text, so price,
     * orprice, credits and num must be parsed by the caller before any comparison or sum.
     */
    public static class ServiceMealInfo {
        private String productId;
        private String product_attr_code;
        private String attr_name;
        private String experi_rule;
        private String product_vip;
        private String deduct_mode;
        private String credits;
        private String price;
        private String orprice;
        private String num;
        private String resource_code;
        private String allot_rule_code;
        /**
         * The only non-string field of this class; a primitive boolean, so it is false until
         * setLIsChoosed(true) is called.
         */
        private boolean LIsChoosed;
        private String available_time;
        private String gid;

        public String getGid() {
            return gid;
        }

        public void setGid(String gid) {
            this.gid = gid;
        }

        public String getAvailable_time() {
            return available_time;
        }

        public void setAvailable_time(String available_time) {
            this.available_time = available_time;
        }

        /**
         * The getter keeps the field's leading capital L in its name, so code that looks the
         * property up by getter name must use isLIsChoosed.
         */
        public boolean isLIsChoosed() {
            return LIsChoosed;
        }

        public void setLIsChoosed(boolean LIsChoosed) {
            this.LIsChoosed = LIsChoosed;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getProduct_attr_code() {
            return product_attr_code;
        }

        public void setProduct_attr_code(String product_attr_code) {
            this.product_attr_code = product_attr_code;
        }

        public String getAttr_name() {
            return attr_name;
        }

        public void setAttr_name(String attr_name) {
            this.attr_name = attr_name;
        }

        public String getExperi_rule() {
            return experi_rule;
        }

        public void setExperi_rule(String experi_rule) {
            this.experi_rule = experi_rule;
        }

        public String getProduct_vip() {
            return product_vip;
        }

        public void setProduct_vip(String product_vip) {
            this.product_vip = product_vip;
        }

        public String getDeduct_mode() {
            return deduct_mode;
        }

        public void setDeduct_mode(String deduct_mode) {
            this.deduct_mode = deduct_mode;
        }

        public String getCredits() {
            return credits;
        }

        public void setCredits(String credits) {
            this.credits = credits;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getOrprice() {
            return orprice;
        }

        public void setOrprice(String orprice) {
            this.orprice = orprice;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getResource_code() {
            return resource_code;
        }

        public void setResource_code(String resource_code) {
            this.resource_code = resource_code;
        }

        public String getAllot_rule_code() {
            return allot_rule_code;
        }

        public void setAllot_rule_code(String allot_rule_code) {
            this.allot_rule_code = allot_rule_code;
        }
    }

    /**
     * Declaring this one-argument constructor removes Java's implicit no-argument constructor, so
     * creating one in code requires a title color; server_background_pic stays null until its
     * setter runs.
     */
    public static class ExtraConfigureBean {
        private String title_color;
        private String server_background_pic;

        public ExtraConfigureBean(String title_color) {
            this.title_color = title_color;
        }

        public String getTitle_color() {
            return title_color;
        }

        public void setTitle_color(String title_color) {
            this.title_color = title_color;
        }

        public String getServer_background_pic() {
            return server_background_pic;
        }

        public void setServer_background_pic(String server_background_pic) {
            this.server_background_pic = server_background_pic;
        }
    }

    /**
     * Element type of the outer gameList. It holds mostly text plus three int fields, and five
     * getters below return a fixed fallback instead of an empty value.
     */
    public static class GameLabel {
        private String id;
        private String g_mark;
        private String g_name;
        private String g_path;
        private String g_remark;
        private String process_name;
        private String order;
        private String status;
        private String version;
        private String key_id;
        private String s_mark;
        private String g_path_pre;
        private String g_window_title;
        private String g_window_class;
        private String app_key;

        /**
         * Primitive ints that read 0 when never set, so no getter needs a fallback for them.
         */
        private int start_mode;
        private int force_pointer_mode;
        private int is_archive;
        /**
         * These initializers give a freshly built object its defaults, and the matching getters
         * return the same values again, so a null or "" later passed to a setter reads back as
         * these defaults too.
         */
        private String is_somatosensory = "1";
        private String is_somatosensory_model = "0";
        private String somatosensory_key_model = "1";
        /**
         * Declared as the concrete ArrayList, so the setter accepts only that type and a List of
         * another implementation must be copied into an ArrayList first.
         */
        private ArrayList<String> keyboard_txt;
        private String key_model_left;
        private String key_model_right;

        /**
         * TextUtils.isEmpty is true for both null and zero length. For example,
         * setIs_somatosensory(null) followed by this getter returns "1", while
         * setIs_somatosensory("0") returns "0".
         */
        public String getIs_somatosensory() {
            if (TextUtils.isEmpty(is_somatosensory)) {
                return "1";
            }
            return is_somatosensory;
        }

        public void setIs_somatosensory(String is_somatosensory) {
            this.is_somatosensory = is_somatosensory;
        }

        /**
         * Same fallback pattern with "0": the value from the initializer and the value for null or
         * "" are the same.
         */
        public String getIs_somatosensory_model() {
            if (TextUtils.isEmpty(is_somatosensory_model)) {
                return "0";
            }
            return is_somatosensory_model;
        }

        public void setIs_somatosensory_model(String is_somatosensory_model) {
            this.is_somatosensory_model = is_somatosensory_model;
        }

        /**
         * Same fallback pattern with "1", so this getter never returns null or an empty string.
         */
        public String getSomatosensory_key_model() {
            if (TextUtils.isEmpty(somatosensory_key_model)) {
                return "1";
            }
            return somatosensory_key_model;
        }

        public void setSomatosensory_key_model(String somatosensory_key_model) {
            this.somatosensory_key_model = somatosensory_key_model;
        }

        /**
         * This field has no initializer, so without this check the getter would return null for an
         * unset entry. Mapping null to "" lets callers use the result directly, e.g. in string
         * concatenation or equals.
         */
        public String getKey_model_left() {
            if (TextUtils.isEmpty(key_model_left)) {
                return "";
            }
            return key_model_left;
        }

        public void setKey_model_left(String key_model_left) {
            this.key_model_left = key_model_left;
        }

        /**
         * Same null-to-"" mapping as getKey_model_left, applied to the right-hand value.
         */
        public String getKey_model_right() {
            if (TextUtils.isEmpty(key_model_right)) {
                return "";
            }
            return key_model_right;
        }

        public void setKey_model_right(String key_model_right) {
            this.key_model_right = key_model_right;
        }

        /**
         * From here on the getters return the raw field, so any of these strings can be null when
         * never set.
         */
        public String getProcess_name() {
            return process_name;
        }

        public void setProcess_name(String process_name) {
            this.process_name = process_name;
        }

        public int getStart_mode() {
            return start_mode;
        }

        public void setStart_mode(int start_mode) {
            this.start_mode = start_mode;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getG_mark() {
            return g_mark;
        }

        public void setG_mark(String g_mark) {
            this.g_mark = g_mark;
        }

        public String getG_name() {
            return g_name;
        }

        public void setG_name(String g_name) {
            this.g_name = g_name;
        }

        public String getG_path() {
            return g_path;
        }

        public void setG_path(String g_path) {
            this.g_path = g_path;
        }

        public String getG_remark() {
            return g_remark;
        }

        public void setG_remark(String g_remark) {
            this.g_remark = g_remark;
        }

        public String getOrder() {
            return order;
        }

        public void setOrder(String order) {
            this.order = order;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public int getForce_pointer_mode() {
            return force_pointer_mode;
        }

        public void setForce_pointer_mode(int force_pointer_mode) {
            this.force_pointer_mode = force_pointer_mode;
        }

        public String getKey_id() {
            return key_id;
        }

        public void setKey_id(String key_id) {
            this.key_id = key_id;
        }

        public int getIs_archive() {
            return is_archive;
        }

        public void setIs_archive(int is_archive) {
            this.is_archive = is_archive;
        }

        public String getS_mark() {
            return s_mark;
        }

        public void setS_mark(String s_mark) {
            this.s_mark = s_mark;
        }

        public String getG_path_pre() {
            return g_path_pre;
        }

        public void setG_path_pre(String g_path_pre) {
            this.g_path_pre = g_path_pre;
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

        public String getApp_key() {
            return app_key;
        }

        public void setApp_key(String app_key) {
            this.app_key = app_key;
        }

        /**
         * Returns the stored list itself; adding or removing items through it changes this
         * GameLabel.
         */
        public ArrayList<String> getKeyboard_txt() {
            return keyboard_txt;
        }

        public void setKeyboard_txt(ArrayList<String> keyboard_txt) {
            this.keyboard_txt = keyboard_txt;
        }
    }
}
