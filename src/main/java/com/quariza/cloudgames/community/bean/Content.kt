/*
 * Holds one nullable, mutable text value.
 */
package com.quariza.cloudgames.community.bean

import androidx.annotation.Keep

/**
 * Keep stops R8 or ProGuard from removing or renaming this class.
 */
@Keep
data class Content(var text: String?) {
}
