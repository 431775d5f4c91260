/*
 * Parcelable creator for SensorConfigBean: createFromParcel delegates to the bean's Parcel constructor, and
 * newArray returns an array of the requested size whose entries are all null.
 */
package com.lornelia.pelritec.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

public final class SensorConfigBeanCreator implements Parcelable.Creator<SensorConfigBean> {
    @Override
    public final SensorConfigBean createFromParcel(Parcel parcel) {
        return new SensorConfigBean(parcel);
    }

    @Override
    public final SensorConfigBean[] newArray(int size) {
        return new SensorConfigBean[size];
    }
}
