/*
 * Parcelable creator for ConfigInfo: createFromParcel delegates to the bean's Parcel constructor, and
 * newArray returns an array of the requested size whose entries are all null.
 */
package com.lornelia.pelritec.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

public final class ConfigInfoCreator implements Parcelable.Creator<ConfigInfo> {
    @Override
    public final ConfigInfo createFromParcel(Parcel parcel) {
        return new ConfigInfo(parcel);
    }

    @Override
    public final ConfigInfo[] newArray(int size) {
        return new ConfigInfo[size];
    }
}
