/*
 * Parcelable creator for GameAccountInfo.Extra: createFromParcel delegates to the bean's Parcel constructor, and
 * newArray returns an array of the requested size whose entries are all null.
 */
package com.lornelia.pelritec.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

public final class ExtraCreator implements Parcelable.Creator<GameAccountInfo.Extra> {
    @Override
    public final GameAccountInfo.Extra createFromParcel(Parcel parcel) {
        return new GameAccountInfo.Extra(parcel);
    }

    @Override
    public final GameAccountInfo.Extra[] newArray(int size) {
        return new GameAccountInfo.Extra[size];
    }
}
