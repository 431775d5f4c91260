/*
 * Holds sensor-related settings as five strings and one int, and can be both parceled and
 * serialized. The getters for the string fields substitute a default whenever a value is null or
 * empty, so callers, including isKeyModelOpen, never receive null. The field initializers use the
 * same defaults; only the setters or the Parcel constructor can place null or "" in a field.
 */
package com.lornelia.pelritec.core.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.parcel2.BeanCreator;

import java.io.Serializable;

public class SensorConfigBean implements Parcelable, Serializable,INoProguard {

    /**
     * These initial values match the getter fallbacks exactly: "1", "0" and "1".
     */
    private String is_somatosensory = "1";
    private String is_somatosensory_model = "0";
    private String somatosensory_key_model = "1";

    /*键位提示*/
    private String key_model_left;
    private String key_model_right;
    /**
     * Starts at 1. The 5-argument constructor does not set it, so it stays 1 there. Its getter
     * returns the raw value with no fallback.
     */
    private int gyro_mode = 1;

    public SensorConfigBean() {
    }

    public int getGyro_mode() {
        return gyro_mode;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so either one maps to "1". For example,
     * after setIs_somatosensory(""), this getter returns "1".
     */
    public String getIs_somatosensory() {
        if (TextUtils.isEmpty(is_somatosensory)) {
            return "1";
        }
        return is_somatosensory;
    }

    public String getIs_somatosensory_model() {
        if (TextUtils.isEmpty(is_somatosensory_model)) {
            return "0";
        }
        return is_somatosensory_model;
    }

    /**
     * Returns "" in place of null, so both key-model getters never return null.
     */
    public String getKey_model_left() {
        if (TextUtils.isEmpty(key_model_left)) {
            return "";
        }
        return key_model_left;
    }

    public String getKey_model_right() {
        if (TextUtils.isEmpty(key_model_right)) {
            return "";
        }
        return key_model_right;
    }

    public String getSomatosensory_key_model() {
        if (TextUtils.isEmpty(somatosensory_key_model)) {
            return "1";
        }
        return somatosensory_key_model;
    }

    public void setGyro_mode(int gyro_mode) {
        this.gyro_mode = gyro_mode;
    }

    public void setIs_somatosensory(String is_somatosensory) {
        this.is_somatosensory = is_somatosensory;
    }

    public void setIs_somatosensory_model(String is_somatosensory_model) {
        this.is_somatosensory_model = is_somatosensory_model;
    }

    public void setKey_model_left(String key_model_left) {
        this.key_model_left = key_model_left;
    }

    public void setKey_model_right(String key_model_right) {
        this.key_model_right = key_model_right;
    }

    public void setSomatosensory_key_model(String somatosensory_key_model) {
        this.somatosensory_key_model = somatosensory_key_model;
    }

    /**
     * True only when the three values resolve to "1", "1" and "2". The defaults "1", "0" and "1"
     * give false. Setting is_somatosensory_model to "1" and somatosensory_key_model to "2" makes
     * it true. Going through the getters means null or empty fields count as their defaults and
     * cannot cause a NullPointerException.
     */
    public boolean isKeyModelOpen(){
        return getIs_somatosensory().equals("1")&&getIs_somatosensory_model().equals("1")&&getSomatosensory_key_model().equals("2");
    }

    /**
     * Prints the raw fields rather than the getter results, so a null field shows as null here
     * even though its getter returns a default.
     */
    @Override
    public String toString() {
        return "SensorConfigBean{" +
                "is_somatosensory='" + is_somatosensory + '\'' +
                ", is_somatosensory_model='" + is_somatosensory_model + '\'' +
                ", somatosensory_key_model='" + somatosensory_key_model + '\'' +
                ", key_model_left='" + key_model_left + '\'' +
                ", key_model_right='" + key_model_right + '\'' +
                ", gyro_mode=" + gyro_mode +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the five strings and then gyro_mode. SensorConfigBean(Parcel) must read in this
        // same order.
        dest.writeString(this.is_somatosensory);
        dest.writeString(this.is_somatosensory_model);
        dest.writeString(this.somatosensory_key_model);
        dest.writeString(this.key_model_left);
        dest.writeString(this.key_model_right);
        dest.writeInt(this.gyro_mode);
    }

    /**
     * Sets only the five strings. gyro_mode keeps its initial value of 1.
     */
    public SensorConfigBean(String is_somatosensory, String is_somatosensory_model, String somatosensory_key_model, String key_model_left, String key_model_right) {
        this.is_somatosensory = is_somatosensory;
        this.is_somatosensory_model = is_somatosensory_model;
        this.somatosensory_key_model = somatosensory_key_model;
        this.key_model_left = key_model_left;
        this.key_model_right = key_model_right;
    }

    /**
     * The CREATOR Android looks up to unparcel this class, taken from BeanCreator with the
     * argument 7.
     */
    public static final Creator<SensorConfigBean> CREATOR = (Creator) new BeanCreator(7);

    /**
     * Overwrites every initializer with the parceled values. A null written earlier comes back as
     * null, and the getters then supply their defaults.
     */
    public SensorConfigBean(Parcel in) {
        this.is_somatosensory = in.readString();
        this.is_somatosensory_model = in.readString();
        this.somatosensory_key_model = in.readString();
        this.key_model_left = in.readString();
        this.key_model_right = in.readString();
        this.gyro_mode = in.readInt();
    }


}
