/*
 * Holds a title, an integer type, and content and platform strings, all of which can be copied
 * through a Parcel. Every string is nullable, and type defaults to zero.
 */
package com.lornelia.pelritec.core.bean

import android.os.Parcel
import android.os.Parcelable

data class LoadingGif(
    var title: String? = null,
    var type: Int = 0,
    var content: String? = null,
    var platform: String? = null
):Parcelable, INoProguard{

    /**
     * Reads in the order string, int, string, string; changing this order or the one in
     * writeToParcel puts values into the wrong fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString()
    )

    override fun toString(): String {
        return "LoadingGif(title=$title, type=$type, content=$content, platform=$platform)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeInt(type)
        parcel.writeString(content)
        parcel.writeString(platform)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Framework entry point for rebuilding; newArray returns an array of the requested size filled
     * with nulls.
     */
    companion object CREATOR : Parcelable.Creator<LoadingGif> {
        override fun createFromParcel(parcel: Parcel): LoadingGif {
            return LoadingGif(parcel)
        }

        override fun newArray(size: Int): Array<LoadingGif?> {
            return arrayOfNulls(size)
        }
    }
}
