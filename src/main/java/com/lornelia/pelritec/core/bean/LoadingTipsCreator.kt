/*
 * Serves as LoadingTips.CREATOR: it rebuilds instances through the Parcel constructor and returns
 * arrays of the given size filled with nulls.
 */
package com.lornelia.pelritec.core.bean

import android.os.Parcel
import android.os.Parcelable

class LoadingTipsCreator :Parcelable.Creator<LoadingTips>{
    override fun createFromParcel(parcel: Parcel): LoadingTips {
        return LoadingTips(parcel)
    }

    override fun newArray(size: Int): Array<LoadingTips?> {
        return arrayOfNulls(size)
    }
}
