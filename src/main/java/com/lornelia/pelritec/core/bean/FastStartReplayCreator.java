/*
 * Parcelable creator for FastStartReplay: createFromParcel delegates to the bean's Parcel constructor, and
 * newArray returns an array of the requested size whose entries are all null.
 */
package com.lornelia.pelritec.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

public final class FastStartReplayCreator implements Parcelable.Creator<FastStartReplay> {
    @Override
    public final FastStartReplay createFromParcel(Parcel parcel) {
        return new FastStartReplay(parcel);
    }

    @Override
    public final FastStartReplay[] newArray(int size) {
        return new FastStartReplay[size];
    }
}
