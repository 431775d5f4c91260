/*
 * Parcelable creator for GameAccountInfo.Expand: createFromParcel delegates to the bean's Parcel constructor, and
 * newArray returns an array of the requested size whose entries are all null.
 */
package com.lornelia.pelritec.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

public final class ExpandCreator implements Parcelable.Creator<GameAccountInfo.Expand> {
    @Override
    public final GameAccountInfo.Expand createFromParcel(Parcel parcel) {
        return new GameAccountInfo.Expand(parcel);
    }

    @Override
    public final GameAccountInfo.Expand[] newArray(int size) {
        return new GameAccountInfo.Expand[size];
    }
}
