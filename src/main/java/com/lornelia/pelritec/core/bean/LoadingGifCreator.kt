/*
 * Rebuilds LoadingGif objects through LoadingGif's Parcel constructor, and returns arrays of the
 * requested size filled with nulls.
 */
package com.lornelia.pelritec.core.bean

import android.os.Parcel
import android.os.Parcelable

class LoadingGifCreator :Parcelable.Creator<LoadingGif>{
    override fun createFromParcel(parcel: Parcel): LoadingGif {
        return LoadingGif(parcel)
    }

    override fun newArray(size: Int): Array<LoadingGif?> {
        return arrayOfNulls(size)
    }
}
