/*
 * Rebuilds LoadingBean objects from a Parcel through LoadingBean's Parcel constructor, and makes
 * arrays of the requested size filled with nulls.
 */
package com.lornelia.pelritec.core.bean

import android.os.Parcel
import android.os.Parcelable

class LoadingBeanCreator :Parcelable.Creator<LoadingBean>{
    override fun createFromParcel(parcel: Parcel): LoadingBean {
        return LoadingBean(parcel)
    }

    override fun newArray(size: Int): Array<LoadingBean?> {
        return arrayOfNulls(size)
    }
}
