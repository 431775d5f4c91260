/*
 * Parcelable creator for MultiRoomBean.RoomBean: createFromParcel delegates to the bean's Parcel constructor, and
 * newArray returns an array of the requested size whose entries are all null.
 */
package com.lornelia.games.communication.dlstream.rstp.io.data;

import android.os.Parcel;
import android.os.Parcelable;

public final class RoomBeanCreator implements Parcelable.Creator<MultiRoomBean.RoomBean> {
    @Override
    public final MultiRoomBean.RoomBean createFromParcel(Parcel parcel) {
        return new MultiRoomBean.RoomBean(parcel);
    }

    @Override
    public final MultiRoomBean.RoomBean[] newArray(int size) {
        return new MultiRoomBean.RoomBean[size];
    }
}
