package com.github.mikephil.chart.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Class representing one entry in the chart.
 */
public class Entry implements Parcelable {

    public float x;

    public float y;

    public Parcelable data = null;

    public Entry() {

    }

    /**
     * A Entry represents one single entry in the chart.
     * 
     * @param x The specified x-value
     * @param y The value on the y-axis
     */
    public Entry(float x, float y) {
        this.y = y;
        this.x = x;
    }

    /**
     * Returns the x value of this Entry object.
     */
    public float c() {
        return x;
    }

    /**
     * Returns the y value of this Entry object.
     */
    public float e() {
        return y;
    }

    /**
     * Returns the x value of this Entry object (the library's own name for c()).
     */
    public float getX() {
        return c();
    }

    /**
     * Returns the y value of this Entry object (the library's own name for e()).
     */
    public float getY() {
        return e();
    }

    @Override
    public final String toString() {
        return "Entry, x: " + x + " y: "
                + e();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(x);
        dest.writeFloat(e());

        if (data != null) {
            dest.writeInt(1);
            dest.writeParcelable(data, flags);
        } else {
            dest.writeInt(0);
        }
    }

    public static final Parcelable.Creator<Entry> CREATOR = new Parcelable.Creator<Entry>() {
        @Override
        public Entry createFromParcel(Parcel source) {
            Entry entry = new Entry(source.readFloat(), source.readFloat());
            if (source.readInt() == 1) {
                entry.data = source.readParcelable(Parcelable.class.getClassLoader());
            }
            return entry;
        }

        @Override
        public Entry[] newArray(int size) {
            return new Entry[size];
        }
    };
}
