/*
 * Describes one configurable on-screen key: its position and size, margins, look (style, shape,
 * text size, image and rocker image addresses), names, and optional lists of combo keys, skills
 * and switch keyboards, each with a selected index. It is Serializable and a plain holder, and the
 * only logic is in the getters. Every String getter turns null or empty into "", while list
 * getters return whatever was stored, possibly null. isImageKey and isRockerImageKey tell whether
 * a full image set is present, and getRockerSpKey joins the rocker image file names into one
 * string.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class KeyConfig implements Serializable {
    /**
     * Starts at 1 for the no-argument constructor; every other constructor overwrites it.
     */
    private int keyPressMode = 1;

    private String keyName;
    private int keyStyle;
    private int rockerType;
    private int keyTop;
    private int keyLeft;
    private int keyWidth;
    private int keyHeight;


    /**
     * The four margins start at -1 and no constructor sets them, so -1 means the setter was never
     * called, distinct from an explicit 0.
     */
    private int keyMarginTop = -1;
    private int keyMarginBottom = -1;
    private int keyMarginLeft = -1;
    private int keyMarginRight = -1;
    /**
     * Image addresses stay null until set; only the getters map that to "".
     */
    private String keyImageUrl;
    private String keyImagePressUrl;

    private String rockerBgImageUrl;
    private String rockerButtonImageUrl;
    private String rockerPressImageUrl;

    private int keyShape;
    /**
     * Only settable by setTextSize, so 0 unless that is called.
     */
    private float textSize;
    private String keyRealName;
    private String keyAliasIcon;
    private String keyGroupName;
    /**
     * Lists are stored by reference as passed and may be null; the shorter constructors pass null
     * for all of them.
     */
    private List<SubKeyConfig> keySkills;
    /**
     * Indexes are kept as given; nothing here checks them against their list's size.
     */
    private int skillIndex;
    private List<ComboKey> comboKey;
    private int comboIndex;
    private List<SwitchKeyboard>switchKeyboards;
    private int keyMode;
    private String openFrom;
    private int keyMainId;
    private int keyForeignId;

    /**
     * Note the parameter order keyTop, keyWidth, keyLeft, keyHeight, with width before left. It
     * fills the rest with fixed values: real name, alias and group "", shape 2, no combo keys or
     * skills, both indexes 1, and no switch keyboards.
     */
    public KeyConfig(int keyPressMode, String keyName, int keyStyle, int rockerType, int keyTop, int keyWidth, int keyLeft, int keyHeight) {
        this(keyPressMode, keyName,  "", "", 2, keyStyle, rockerType, keyTop, keyWidth, keyLeft, keyHeight, "", null, 1,null,1);
    }

    /**
     * Same as the full constructor with switchKeyboards set to null.
     */
    public KeyConfig(int keyPressMode, String keyName, String keyRealName, String keyAliasIcon, int keyShape, int keyStyle, int rockerType, int keyTop, int keyWidth, int keyLeft, int keyHeight, String keyGroupName, List<ComboKey> comboKey, int comboIndex, List<SubKeyConfig> keySkills,int skillIndex) {
        this(keyPressMode,keyName,keyRealName,keyAliasIcon,keyShape,keyStyle,rockerType,keyTop,keyWidth,keyLeft,keyHeight,keyGroupName,comboKey,comboIndex,keySkills,skillIndex,null);
    }

    /**
     * Sets every field except the margins, all image addresses, textSize, keyMode, openFrom and
     * the two ids, which keep their declared defaults.
     */
    public KeyConfig(int keyPressMode, String keyName, String keyRealName, String keyAliasIcon, int keyShape, int keyStyle, int rockerType, int keyTop, int keyWidth, int keyLeft, int keyHeight, String keyGroupName, List<ComboKey> comboKey, int comboIndex, List<SubKeyConfig> keySkills,int skillIndex,List<SwitchKeyboard>switchKeyboards) {
        this.keyPressMode = keyPressMode;
        this.keyName = keyName;
        this.keyRealName = keyRealName;
        this.keyAliasIcon = keyAliasIcon;
        this.keyShape = keyShape;
        this.keyStyle = keyStyle;
        this.rockerType = rockerType;
        this.keyTop = keyTop;
        this.keyWidth = keyWidth;
        this.keyLeft = keyLeft;
        this.keyHeight = keyHeight;
        this.keyGroupName = keyGroupName;
        this.comboKey = comboKey;
        this.comboIndex = comboIndex;
        this.keySkills = keySkills;
        this.skillIndex = skillIndex;
        this.switchKeyboards = switchKeyboards;
    }

    /**
     * Leaves press mode 1, margins -1 and every other field 0 or null; the values must come from
     * setters.
     */
    public KeyConfig() {
    }

    public int getComboIndex() {
        return comboIndex;
    }

    /**
     * Returns the stored list itself, or null; unlike the String getters, there is no empty
     * default.
     */
    public List<ComboKey> getComboKey() {
        return comboKey;
    }

    /**
     * The String getters all follow this pattern: null and "" both come back as "", so callers
     * never see null.
     */
    public String getKeyAliasIcon() {
        if (TextUtils.isEmpty(keyAliasIcon)){
            return "";
        }
        return keyAliasIcon;
    }

    public int getKeyForeignId() {
        return keyForeignId;
    }

    public String getKeyGroupName() {
        if (TextUtils.isEmpty(keyGroupName)){
            return "";
        }
        return keyGroupName;
    }

    public int getKeyHeight() {
        return keyHeight;
    }

    public String getKeyImagePressUrl() {
        if (TextUtils.isEmpty(keyImagePressUrl)){
            return "";
        }
        return keyImagePressUrl;
    }

    public String getKeyImageUrl() {
        if (TextUtils.isEmpty(keyImageUrl)){
            return "";
        }
        return keyImageUrl;
    }

    public int getKeyLeft() {
        return keyLeft;
    }

    /**
     * 0 unless setKeyMainId was called; no constructor sets either id.
     */
    public int getKeyMainId() {
        return keyMainId;
    }

    public int getKeyMarginBottom() {
        return keyMarginBottom;
    }

    public int getKeyMarginLeft() {
        return keyMarginLeft;
    }

    public int getKeyMarginRight() {
        return keyMarginRight;
    }

    /**
     * Returns -1 when the margin was never set.
     */
    public int getKeyMarginTop() {
        return keyMarginTop;
    }

    public int getKeyMode() {
        return keyMode;
    }

    /**
     * An unnamed key reads as "" here, so it gets a blank label rather than the text null.
     */
    public String getKeyName() {
        if (TextUtils.isEmpty(keyName)){
            return "";
        }
        return keyName;
    }

    public int getKeyPressMode() {
        return keyPressMode;
    }

    public String getKeyRealName() {
        if (TextUtils.isEmpty(keyRealName)) {
            return "";
        }
        return keyRealName;
    }

    /**
     * keyShape is 2 when built by the eight-argument constructor and 0 from the no-argument one.
     */
    public int getKeyShape() {
        return keyShape;
    }

    public List<SubKeyConfig> getKeySkills() {
        return keySkills;
    }

    public int getKeyStyle() {
        return keyStyle;
    }

    public int getKeyTop() {
        return keyTop;
    }

    public int getKeyWidth() {
        return keyWidth;
    }

    public String getOpenFrom() {
        if (TextUtils.isEmpty(openFrom)){
            return "";
        }
        return openFrom;
    }

    public String getRockerBgImageUrl() {
        if (TextUtils.isEmpty(rockerBgImageUrl)){
            return "";
        }
        return rockerBgImageUrl;
    }

    public String getRockerButtonImageUrl() {
        if (TextUtils.isEmpty(rockerButtonImageUrl)){
            return "";
        }
        return rockerButtonImageUrl;
    }

    public String getRockerPressImageUrl() {
        if (TextUtils.isEmpty(rockerPressImageUrl)){
            return "";
        }
        return rockerPressImageUrl;
    }

    /**
     * Joins the text after the last slash of the background, button and press addresses in that
     * order: img/bg.png, img/btn.png and img/p.png give bg.pngbtn.pngp.png. If any one lacks a
     * slash, all three whole strings are joined instead: img/bg.png, btn.png and img/p.png give
     * img/bg.pngbtn.pngimg/p.png. It reads the fields directly rather than through the getters, so
     * all three must be set, as isRockerImageKey checks.
     */
    public String getRockerSpKey(){
        StringBuffer buffer = new StringBuffer();
        int i=rockerBgImageUrl.lastIndexOf("/");
        int j=rockerButtonImageUrl.lastIndexOf("/");
        int k=rockerPressImageUrl.lastIndexOf("/");
        if (i!=-1&&j!=-1&&k!=-1){
            buffer.append(rockerBgImageUrl.substring(i+1));
            buffer.append(rockerButtonImageUrl.substring(j+1));
            buffer.append(rockerPressImageUrl.substring(k+1));
        }else {
            buffer.append(rockerBgImageUrl);
            buffer.append(rockerButtonImageUrl);
            buffer.append(rockerPressImageUrl);
        }
        return buffer.toString();
    }

    public int getRockerType() {
        return rockerType;
    }

    /**
     * 1 from the eight-argument constructor and 0 from the no-argument one.
     */
    public int getSkillIndex() {
        return skillIndex;
    }

    /**
     * null from the shorter and no-argument constructors unless set later.
     */
    public List<SwitchKeyboard> getSwitchKeyboards() {
        return switchKeyboards;
    }

    public float getTextSize() {
        return textSize;
    }

    /**
     * True only when both the normal and the pressed image addresses are non-empty; one alone does
     * not make an image key.
     */
    public boolean isImageKey() {
        return !TextUtils.isEmpty(keyImageUrl) && !TextUtils.isEmpty(keyImagePressUrl);
    }

    /**
     * Requires all three rocker addresses, the same set getRockerSpKey reads.
     */
    public boolean isRockerImageKey(){
        return !TextUtils.isEmpty(rockerBgImageUrl)&& !TextUtils.isEmpty(rockerButtonImageUrl) && !TextUtils.isEmpty(rockerPressImageUrl);
    }

    /**
     * No range check; any int is stored.
     */
    public void setComboIndex(int comboIndex) {
        this.comboIndex = comboIndex;
    }

    public void setComboKey(List<ComboKey> comboKey) {
        this.comboKey = comboKey;
    }

    /**
     * Stores null or empty as given; the getter hides the difference.
     */
    public void setKeyAliasIcon(String keyAliasIcon) {
        this.keyAliasIcon = keyAliasIcon;
    }

    public void setKeyForeignId(int keyForeignId) {
        this.keyForeignId = keyForeignId;
    }

    public void setKeyGroupName(String keyGroupName) {
        this.keyGroupName = keyGroupName;
    }

    public void setKeyHeight(int keyHeight) {
        this.keyHeight = keyHeight;
    }

    public void setKeyImagePressUrl(String keyImagePressUrl) {
        this.keyImagePressUrl = keyImagePressUrl;
    }

    public void setKeyImageUrl(String keyImageUrl) {
        this.keyImageUrl = keyImageUrl;
    }

    public void setKeyLeft(int keyLeft) {
        this.keyLeft = keyLeft;
    }

    public void setKeyMainId(int keyMainId) {
        this.keyMainId = keyMainId;
    }

    public void setKeyMarginBottom(int keyMarginBottom) {
        this.keyMarginBottom = keyMarginBottom;
    }

    public void setKeyMarginLeft(int keyMarginLeft) {
        this.keyMarginLeft = keyMarginLeft;
    }

    public void setKeyMarginRight(int keyMarginRight) {
        this.keyMarginRight = keyMarginRight;
    }

    public void setKeyMarginTop(int keyMarginTop) {
        this.keyMarginTop = keyMarginTop;
    }

    public void setKeyMode(int keyMode) {
        this.keyMode = keyMode;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    public void setKeyPressMode(int keyPressMode) {
        this.keyPressMode = keyPressMode;
    }

    public void setKeyRealName(String keyRealName) {
        this.keyRealName = keyRealName;
    }

    public void setKeyShape(int keyShape) {
        this.keyShape = keyShape;
    }

    /**
     * Keeps the caller's list, so later changes to it show through getKeySkills.
     */
    public void setKeySkills(List<SubKeyConfig> keySkills) {
        this.keySkills = keySkills;
    }

    public void setKeyStyle(int keyStyle) {
        this.keyStyle = keyStyle;
    }

    public void setKeyTop(int keyTop) {
        this.keyTop = keyTop;
    }

    public void setKeyWidth(int keyWidth) {
        this.keyWidth = keyWidth;
    }

    /**
     * Only set here; no constructor fills openFrom.
     */
    public void setOpenFrom(String openFrom) {
        this.openFrom = openFrom;
    }

    public void setRockerBgImageUrl(String rockerBgImageUrl) {
        this.rockerBgImageUrl = rockerBgImageUrl;
    }

    public void setRockerButtonImageUrl(String rockerButtonImageUrl) {
        this.rockerButtonImageUrl = rockerButtonImageUrl;
    }

    public void setRockerPressImageUrl(String rockerPressImageUrl) {
        this.rockerPressImageUrl = rockerPressImageUrl;
    }

    public void setRockerType(int rockerType) {
        this.rockerType = rockerType;
    }

    public void setSkillIndex(int skillIndex) {
        this.skillIndex = skillIndex;
    }

    /**
     * The only way to attach switch keyboards after using the shorter constructors.
     */
    public void setSwitchKeyboards(List<SwitchKeyboard> switchKeyboards) {
        this.switchKeyboards = switchKeyboards;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    /**
     * Prints the raw fields, so unset strings show as null here while the getters return "".
     */
    @Override
    public String toString() {
        return "KeyConfig{" +
                "keyPressMode=" + keyPressMode +
                ", keyName='" + keyName + '\'' +
                ", keyStyle=" + keyStyle +
                ", rockerType=" + rockerType +
                ", keyTop=" + keyTop +
                ", keyLeft=" + keyLeft +
                ", keyWidth=" + keyWidth +
                ", keyHeight=" + keyHeight +
                ", keyMarginTop=" + keyMarginTop +
                ", keyMarginBottom=" + keyMarginBottom +
                ", keyMarginLeft=" + keyMarginLeft +
                ", keyMarginRight=" + keyMarginRight +
                ", keyImageUrl='" + keyImageUrl + '\'' +
                ", keyImagePressUrl='" + keyImagePressUrl + '\'' +
                ", rockerBgImageUrl='" + rockerBgImageUrl + '\'' +
                ", rockerButtonImageUrl='" + rockerButtonImageUrl + '\'' +
                ", rockerPressImageUrl='" + rockerPressImageUrl + '\'' +
                ", keyShape=" + keyShape +
                ", textSize=" + textSize +
                ", keyRealName='" + keyRealName + '\'' +
                ", keyAliasIcon='" + keyAliasIcon + '\'' +
                ", keyGroupName='" + keyGroupName + '\'' +
                ", keySkills=" + keySkills +
                ", skillIndex=" + skillIndex +
                ", comboKey=" + comboKey +
                ", comboIndex=" + comboIndex +
                ", switchKeyboards=" + switchKeyboards +
                ", keyMode=" + keyMode +
                ", openFrom='" + openFrom + '\'' +
                ", keyMainId=" + keyMainId +
                ", keyForeignId=" + keyForeignId +
                '}';
    }
}
