/*
 * Immutable set of integer settings, each with a default when omitted; Parcelable (written out by
 * hand, in constructor order) so an instance can be passed through a Bundle or Intent.
 */
package com.lornelia.pelritec.core.bean

import android.os.Parcel
import android.os.Parcelable

data class FunctionInfoBean constructor(
    val mouseMode: Int = 1,

    val archiveStatus: Int = 0,

    val defaultKeyId: Int = 0,

    val imageQuality: Int = 4,

    val playerUploadStatus: Int = 1,

    val recentlyUsedStatus: Int = 1,

    val shutdownTime: Int = 0,

    val textKeyAutoPopStatus: Int = 1,

    val textKeyTransparencyStatus: Int = 1
) : INoProguard, Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(mouseMode)
        dest.writeInt(archiveStatus)
        dest.writeInt(defaultKeyId)
        dest.writeInt(imageQuality)
        dest.writeInt(playerUploadStatus)
        dest.writeInt(recentlyUsedStatus)
        dest.writeInt(shutdownTime)
        dest.writeInt(textKeyAutoPopStatus)
        dest.writeInt(textKeyTransparencyStatus)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FunctionInfoBean> = object : Parcelable.Creator<FunctionInfoBean> {
            override fun createFromParcel(source: Parcel): FunctionInfoBean = FunctionInfoBean(
                source.readInt(),
                source.readInt(),
                source.readInt(),
                source.readInt(),
                source.readInt(),
                source.readInt(),
                source.readInt(),
                source.readInt(),
                source.readInt()
            )

            override fun newArray(size: Int): Array<FunctionInfoBean?> = arrayOfNulls(size)
        }
    }
}
