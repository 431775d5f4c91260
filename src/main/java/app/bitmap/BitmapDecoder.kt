/*
 * Decodes a Bitmap from a byte array (mode 0) or from a file path (any other mode); the two shared
 * instances fix one mode each.
 */
package app.bitmap

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.Serializable
import org.slf4j.helpers.d

class BitmapDecoder(@JvmField val mode: Int) : d() {
    companion object {
        @JvmField val bytesDecoder: BitmapDecoder = BitmapDecoder(0)
        @JvmField val fileDecoder: BitmapDecoder = BitmapDecoder(1)
    }

    override fun s(serializable: Serializable, options: BitmapFactory.Options?): Bitmap? =
        when (mode) {
            // If the input's type does not match the mode, the cast throws ClassCastException.
            0 -> BitmapFactory.decodeByteArray(serializable as ByteArray, 0, serializable.size, options)
            else -> BitmapFactory.decodeFile(serializable as String, options)
        }
}
