/*
 * Holds one keyboard-list entry as plain data: the keyboard's id and name, the share, collect,
 * like and dislike flags, the use and vote counts, the author, a usage type, and several markers
 * filled only by setters. It also keeps two values for the list UI: an item type and a checked
 * flag. There is no logic beyond getters and setters. getType answers IVKeyboardListBean and
 * returns 3 unless a constructor or setType changes it. The int flags are stored exactly as given
 * and are never turned into booleans here.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.bean;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/**
 * Because the class is Serializable and no field is transient, the UI values type and isChecked
 * are written along with the data fields.
 */
public class KeyboardInfo implements Serializable, IVKeyboardListBean {

    //    keyId	int	键盘id
    //    keyName	string	指令名称
    //    isShare	int	是否已分享
    //    isCollect	int	是否已收藏
    //    useNum	int	使用人数
    //    zanNum	int	赞同人数
    //    caiNum	int	反对人数
    //    keyboardTypeV2	int	键盘使用类型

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
    /**
     * isShare	int	是否已分享
     */
    @SerializedName("isShare")
    private int is_share;
    /**
     * isCollect	int	是否已收藏
     */
    @SerializedName("isCollect")
    private int is_collect;
    /**
     * isLike	int	是否赞同
     */
    @SerializedName("isLike")
    private int is_like;
    /**
     * isCai	int	是否反对
     */
    @SerializedName("isCai")
    private int is_cai;
    /**
     * useNum	int	使用人数
     */
    @SerializedName("useNum")
    private int use_num;
    /**
     * zanNum	int	赞数
     */
    @SerializedName("zanNum")
    private int zan_num;
    /**
     * caiNum	int	踩数
     */
    @SerializedName("caiNum")
    private int cai_num;
    /**
     * authorUserName	string	作者用户名
     */
    @SerializedName("authorUserName")
    private String authorname;

    /**
     * The two shorter constructors leave this at 0, so 0 is the usage type for entries built
     * without an explicit value.
     */
    @SerializedName("keyboardTypeV2")
    private int keyboard_type = 0;

    private String userId;
    private String authorUserId;
    private int isPreset;

    private int isOfficial;

    private String productCode;

    private int score;

    private int shareId;

    public KeyboardInfo() {

    }

    /**
     * Only the name and the author are set. Every count and flag stays 0, and type stays 3.
     */
    public KeyboardInfo(String key_name, String authorname) {
        this.key_name = key_name;
        this.authorname = authorname;
    }

    /**
     * The last argument sets the list item type and replaces the default of 3.
     */
    public KeyboardInfo(int key_id,
                        String key_name,
                        int is_share,
                        int is_collect,
                        int is_like,
                        int is_cai,
                        int use_num,
                        int zan_num,
                        int cai_num,
                        String authorUserId,
                        String authorname, int keyboard_type, int type) {

        this.key_id = key_id;
        this.key_name = key_name;
        this.is_share = is_share;
        this.is_collect = is_collect;
        this.is_like = is_like;
        this.is_cai = is_cai;
        this.use_num = use_num;
        this.zan_num = zan_num;
        this.cai_num = cai_num;
        this.authorUserId = authorUserId;
        this.authorname = authorname;
        this.keyboard_type = keyboard_type;
        // type is declared further down, but field initializers run before any constructor body,
        // so this assignment overrides the initial 3.
        this.type = type;
    }

    public String getAuthorUserId() {
        return authorUserId;
    }

    public String getAuthorname() {
        return authorname;
    }

    public int getCai_num() {
        return cai_num;
    }

    public int getIsOfficial() {
        return isOfficial;
    }

    public int getIsPreset() {
        return isPreset;
    }

    public int getIs_cai() {
        return is_cai;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public int getIs_like() {
        return is_like;
    }

    public int getIs_share() {
        return is_share;
    }

    public int getKey_id() {
        return key_id;
    }

    public String getKey_name() {
        return key_name;
    }

    public int getKeyboard_type() {
        return keyboard_type;
    }

    public String getProductCode() {
        return productCode;
    }

    public int getScore() {
        return score;
    }

    public int getShareId() {
        return shareId;
    }


    /*-----------------UI Logic------------*/

    private int type = 3;

    /**
     * Starts false for every constructor. Only setChecked changes it.
     */
    private boolean isChecked = false;

    /**
     * Returns 3 for any instance whose type was never set through the full constructor or setType.
     */
    @Override
    public int getType() {
        return type;
    }

    public int getUse_num() {
        return use_num;
    }

    public String getUserId() {
        return userId;
    }

    public int getZan_num() {
        return zan_num;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setAuthorUserId(String authorUserId) {
        this.authorUserId = authorUserId;
    }

    public void setAuthorname(String authorname) {
        this.authorname = authorname;
    }

    public void setCai_num(int cai_num) {
        this.cai_num = cai_num;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setIsOfficial(int isOfficial) {
        this.isOfficial = isOfficial;
    }

    public void setIsPreset(int isPreset) {
        this.isPreset = isPreset;
    }

    public void setIs_cai(int is_cai) {
        this.is_cai = is_cai;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public void setIs_like(int is_like) {
        this.is_like = is_like;
    }

    public void setIs_share(int is_share) {
        this.is_share = is_share;
    }

    public void setKey_id(int key_id) {
        this.key_id = key_id;
    }

    public void setKey_name(String key_name) {
        this.key_name = key_name;
    }

    public void setKeyboard_type(int keyboard_type) {
        this.keyboard_type = keyboard_type;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setShareId(int shareId) {
        this.shareId = shareId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUse_num(int use_num) {
        this.use_num = use_num;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setZan_num(int zan_num) {
        this.zan_num = zan_num;
    }
}
