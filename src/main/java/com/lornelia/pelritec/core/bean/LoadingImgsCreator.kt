/*
 * Serves as LoadingImgs.CREATOR: it rebuilds instances through the Parcel constructor and returns
 * arrays of the given size filled with nulls.
 */
package com.lornelia.pelritec.core.bean

import android.os.Parcel
import android.os.Parcelable

class LoadingImgsCreator :Parcelable.Creator<LoadingImgs> {
    override fun createFromParcel(parcel: Parcel): LoadingImgs {
        return LoadingImgs(parcel)
    }

    override fun newArray(size: Int): Array<LoadingImgs?> {
        return arrayOfNulls(size)
    }
}
