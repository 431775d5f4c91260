/*
 * Immutable set of integer settings, each with a default when omitted; @Parcelize generates the
 * Parcelable code so an instance can be passed through a Bundle or Intent.
 */
package com.lornelia.pelritec.core.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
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
) : INoProguard, Parcelable
