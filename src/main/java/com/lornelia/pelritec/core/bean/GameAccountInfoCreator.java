/*
 * Parcelable creator for GameAccountInfo: createFromParcel delegates to the bean's Parcel constructor, and
 * newArray returns an array of the requested size whose entries are all null.
 */
package com.lornelia.pelritec.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

public final class GameAccountInfoCreator implements Parcelable.Creator<GameAccountInfo> {
    @Override
    public final GameAccountInfo createFromParcel(Parcel parcel) {
        return new GameAccountInfo(parcel);
    }

    @Override
    public final GameAccountInfo[] newArray(int size) {
        return new GameAccountInfo[size];
    }
}
