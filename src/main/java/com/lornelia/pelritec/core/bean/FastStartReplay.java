/*
 * Carries two ints, gcode and state, through an Android Parcel, always written and read with gcode
 * first and state second.
 */
package com.lornelia.pelritec.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel2.BeanCreator;

public class FastStartReplay implements Parcelable,INoProguard {
    int gcode;
    int state;

    public int getGcode() {
        return gcode;
    }

    public int getState() {
        return state;
    }

    public void setGcode(int gcode) {
        this.gcode = gcode;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(gcode);
        dest.writeInt(state);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static Parcelable.Creator CREATOR = new BeanCreator(4);



    /**
     * This is the only constructor, so in this code an instance comes into being only by
     * unparceling. Its two reads must stay in the same order as the writes in writeToParcel.
     */
    public FastStartReplay(Parcel in) {
        gcode = in.readInt();
        state = in.readInt();

    }
}
