/*
 * Groups two nullable lists of tips and images plus two nullable LoadingGif objects, and copies
 * them through a Parcel by hand. The Parcel constructor and writeToParcel must keep the same field
 * order.
 */
package com.lornelia.pelritec.core.bean

import android.os.Parcel
import android.os.Parcelable

data class LoadingBean(
    var loadingTips: MutableList<LoadingTips>? = null,
    var loadingImgs: MutableList<LoadingImgs>? = null,
    var loadingGif: LoadingGif? = null,
    var loadingVideo: LoadingGif? = null

):Parcelable, INoProguard {

    /**
     * Reads the fields in the order writeToParcel writes them; a null list written there comes
     * back as null here.
     */
    constructor(parcel: Parcel) : this(
        parcel.createTypedArrayList(LoadingTips.CREATOR),
        parcel.createTypedArrayList(LoadingImgs.CREATOR),
        parcel.readParcelable(LoadingGif::class.java.classLoader),
        parcel.readParcelable(LoadingGif::class.java.classLoader)
    )

    /**
     * Writes the lists first and the two LoadingGif objects last, in the same order the Parcel
     * constructor reads them.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(loadingTips)
        parcel.writeTypedList(loadingImgs)
        parcel.writeParcelable(loadingGif, flags)
        parcel.writeParcelable(loadingVideo, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the Android framework can find it when it rebuilds a LoadingBean from a
     * Parcel.
     */
    companion object CREATOR : Parcelable.Creator<LoadingBean> {
        override fun createFromParcel(parcel: Parcel): LoadingBean {
            return LoadingBean(parcel)
        }

        override fun newArray(size: Int): Array<LoadingBean?> {
            return arrayOfNulls(size)
        }
    }
}
