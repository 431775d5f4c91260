/*
 * Parcelable creator for MultiRoomBean.RecoverBean: createFromParcel delegates to the bean's
 * Parcel constructor, and newArray returns an array of the requested size whose entries are all
 * null.
 */
package com.lornelia.games.communication.dlstream.rstp.io.data;

import android.os.Parcel;
import android.os.Parcelable;

public final class RecoverBeanCreator implements Parcelable.Creator<MultiRoomBean.RecoverBean> {
    @Override
    public final MultiRoomBean.RecoverBean createFromParcel(Parcel parcel) {
        return new MultiRoomBean.RecoverBean(parcel);
    }

    @Override
    public final MultiRoomBean.RecoverBean[] newArray(int size) {
        return new MultiRoomBean.RecoverBean[size];
    }
}
