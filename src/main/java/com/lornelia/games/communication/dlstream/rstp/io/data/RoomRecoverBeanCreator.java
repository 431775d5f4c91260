/*
 * Parcelable creator for MultiRoomBean.RoomRecoverBean: createFromParcel delegates to the bean's Parcel constructor, and
 * newArray returns an array of the requested size whose entries are all null.
 */
package com.lornelia.games.communication.dlstream.rstp.io.data;

import android.os.Parcel;
import android.os.Parcelable;

public final class RoomRecoverBeanCreator implements Parcelable.Creator<MultiRoomBean.RoomRecoverBean> {
    @Override
    public final MultiRoomBean.RoomRecoverBean createFromParcel(Parcel parcel) {
        return new MultiRoomBean.RoomRecoverBean(parcel);
    }

    @Override
    public final MultiRoomBean.RoomRecoverBean[] newArray(int size) {
        return new MultiRoomBean.RoomRecoverBean[size];
    }
}
