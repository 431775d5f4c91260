/*
 * Carries one loading entry (title, integer type, content, platform) and can travel through an
 * Android Parcel using LoadingImgsCreator.
 */
package com.lornelia.pelritec.core.bean

import android.os.Parcel
import android.os.Parcelable

data class LoadingImgs(
    var title: String?,

    var type: Int,

    var content: String?,

    var platform: String?
) : Parcelable, INoProguard {
    /**
     * Reads the fields in exactly the order writeToParcel writes them, so swapping either side
     * would shift values into the wrong properties.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeInt(type)
        parcel.writeString(content)
        parcel.writeString(platform)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = LoadingImgsCreator()
    }

}
