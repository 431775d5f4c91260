/*
 * Parcelable creator for ShareData: createFromParcel delegates to the bean's Parcel constructor, and
 * newArray returns an array of the requested size whose entries are all null.
 */
package com.lornelia.pelritec.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

public final class ShareDataCreator implements Parcelable.Creator<ShareData> {
    @Override
    public final ShareData createFromParcel(Parcel parcel) {
        return new ShareData(parcel);
    }

    @Override
    public final ShareData[] newArray(int size) {
        return new ShareData[size];
    }
}
