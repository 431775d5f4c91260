/*
 * Parcelable creator for MultiRoomBean.MultiBean: createFromParcel delegates to the bean's Parcel
 * constructor, and newArray returns an array of the requested size whose entries are all null.
 */
package com.lornelia.games.communication.dlstream.rstp.io.data;

import android.os.Parcel;
import android.os.Parcelable;

public final class MultiBeanCreator implements Parcelable.Creator<MultiRoomBean.MultiBean> {
    @Override
    public final MultiRoomBean.MultiBean createFromParcel(Parcel parcel) {
        return new MultiRoomBean.MultiBean(parcel);
    }

    @Override
    public final MultiRoomBean.MultiBean[] newArray(int size) {
        return new MultiRoomBean.MultiBean[size];
    }
}
