/*
 * Parcelable creator for MultiRoomBean: createFromParcel delegates to the bean's Parcel constructor, and
 * newArray returns an array of the requested size whose entries are all null.
 */
package com.lornelia.games.communication.dlstream.rstp.io.data;

import android.os.Parcel;
import android.os.Parcelable;

public final class MultiRoomBeanCreator implements Parcelable.Creator<MultiRoomBean> {
    @Override
    public final MultiRoomBean createFromParcel(Parcel parcel) {
        return new MultiRoomBean(parcel);
    }

    @Override
    public final MultiRoomBean[] newArray(int size) {
        return new MultiRoomBean[size];
    }
}
