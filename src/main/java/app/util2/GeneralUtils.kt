package app.util2

import android.content.Context
import android.os.Build
import android.util.Base64
import android.util.Log
import android.view.View
import java.security.MessageDigest
import java.util.logging.Level
import java.util.logging.Logger
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Static helpers of the project: AES encrypt/decrypt keyed by a secret type, MD5, string
 * resource lookup by name, view visibility, lenient formatting and multipart form parts.
 */
abstract class GeneralUtils {

    companion object {
        @JvmField
        var contextClass: Class<*>? = null

        /**
         * Makes each non-null view visible. Nulls are skipped, and a view whose visibility is
         * already 0 (View.VISIBLE) is left alone, so only GONE or INVISIBLE views change.
         */
        @JvmStatic
        fun showViews(vararg views: View?) {
            for (view in views) {
                if (view != null && view.visibility != 0)
                    view.visibility = View.VISIBLE
            }
        }

        /**
         * Replaces each "%s" in turn with lenientToString of the next argument; no other
         * specifiers are recognized. "x %s" with 1, 2, 3 gives "x 1 [2, 3]", while "a %s b %s"
         * with only 1 gives "a 1 b %s", leaving unused placeholders as written.
         */
        @JvmStatic
        fun format(s: String, vararg args: Any?): String {
            val argCount = args.size
            // Presizes the builder at 16 characters per argument plus the template length. Two
            // arguments and a 9-character template give 41; this is only a hint, since the builder
            // grows as needed.
            var capacity = argCount * 16
            capacity += s.length
            val sb = StringBuilder(capacity)
            var pos = 0
            var i = 0
            while (i < args.size) {
                val placeholderStart = s.indexOf("%s", startIndex = pos)
                if (placeholderStart == -1) break
                sb.append(s, pos, placeholderStart).append(lenientToString(args[i]))
                // Moves past the two characters of "%s" so the next search starts after this
                // placeholder.
                pos = placeholderStart + 2
                i += 1
            }
            // Copies the rest of the template, including any placeholders that had no argument.
            sb.append(s, pos, s.length)

            // if we run out of placeholders, append the extra args in square braces
            if (i < args.size) {
                var separator = " ["
                while (i < args.size) {
                    sb.append(separator).append(lenientToString(args[i]))
                    i += 1
                    separator = ", "
                }
                sb.append(']')
            }
            return sb.toString()
        }

        /**
         * Never throws on a failing toString. Null becomes "null", and an exception becomes
         * "<ClassName@hexhash threw ExceptionClass>" after a warning is logged with the exception.
         */
        @JvmStatic
        fun lenientToString(o: Any?): String {
            if (o == null) {
                return "null"
            }
            try {
                return o.toString()
            } catch (e: Exception) {
                // Default toString() behavior - see Object.toString()
                val objectToString = o.javaClass.name + '@' + Integer.toHexString(System.identityHashCode(o))

                val log = Logger.getLogger("com.google.common.base.Strings")
                log.logp(
                    Level.WARNING,
                    "com.google.common.base.Strings",
                    "lenientToString",
                    "Exception during lenientFormat for $objectToString",
                    e
                )
                return "<$objectToString threw ${e.javaClass.name}>"
            }
        }

        /**
         * Returns the MD5 of the UTF-8 bytes as 32 lowercase hex characters, or "" if the digest
         * cannot be computed.
         */
        @JvmStatic
        fun md5Hex(s: String): String {
            return try {
                val md5 = MessageDigest.getInstance("MD5")
                md5.update(s.toByteArray(charset("UTF-8")))
                val digest = md5.digest()
                val hexString = StringBuffer()
                for (i in digest.indices) {
                    // Integer.toHexString drops leading zeros, so byte 0x0A yields "a", which is
                    // padded to "0a" to keep two characters per byte.
                    if (Integer.toHexString(0xFF and digest[i].toInt()).length == 1) {
                        hexString.append("0").append(Integer.toHexString(0xFF and digest[i].toInt()))
                    } else {
                        hexString.append(Integer.toHexString(0xFF and digest[i].toInt()))
                    }
                }

                hexString.toString()
            } catch (e: Exception) {
                ""
            }
        }


        /**
         * Each byte becomes two lowercase hex digits. Formatter treats a negative Byte as
         * unsigned, so -1 prints "ff", and an empty array gives "".
         */
        @JvmStatic
        fun toHexString(bytes: ByteArray): String {
            val sb = StringBuilder(bytes.size * 2)
            for (element in bytes) sb.append(java.lang.String.format("%02x", element))
            return sb.toString()
        }

        /** The Content-Disposition form-data part of a multipart body, with name and optional filename. */
        @JvmStatic
        fun createFormPart(name: String, filename: String?, body: RequestBody): MultipartBody.Part =
            MultipartBody.Part.createFormData(name, filename, body)

        @JvmStatic
        fun logDebug(simpleName: String, format: String, arg: Any?) {
            // Formatting runs only when the tag is loggable at DEBUG, so disabled logging skips
            // the String.format cost. A specifier in format that does not fit arg makes
            // String.format throw.
            if (Log.isLoggable(buildLogTag(simpleName), Log.DEBUG)) {
                Log.d(buildLogTag(simpleName), String.format(format, arg))
            }
        }

        /**
         * Undoes encrypt: it Base64-decodes the input, decrypts it with AES/CBC/PKCS5 padding and
         * decodes the plaintext as UTF-8. The key is the 16-byte MD5 of a string chosen by type,
         * which gives AES-128, and the same 16 bytes serve as the IV, one block long as CBC needs.
         * Any failure, such as bad Base64, bad padding or an unknown type, is logged and yields
         * "".
         */
        @JvmStatic
        fun decrypt(result: String, type: String): String {
            // An unmatched type keeps this empty array, which SecretKeySpec rejects by throwing,
            // so the call ends in the catch and returns "".
            var key: ByteArray? = ByteArray(0)
            if (type == "officalNetworkSecret") {
                // For officalNetworkSecret this hashes a different string from the one encrypt
                // uses, so the two methods do not reverse each other for that type. The other
                // three types share their strings.
                key = md5Bytes("<NETWORK_RESPONSE_KEY>")
            } else if (type == "totalControlSecret") {
                key = md5Bytes("<TOTAL_CONTROL_KEY>")
            } else if (type == "type_drive_secret") {
                key = md5Bytes("<DRIVE_KEY>")
            } else if (type == "type_offical_account_secret") {
                key = md5Bytes("<ACCOUNT_KEY>")
            }
            val decryptedData: ByteArray
            return try {
                val iv = IvParameterSpec(key)
                val skeySpec = SecretKeySpec(key, "AES")
                val cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING")
                cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv)
                // Flag 0 is Base64.DEFAULT, which accepts the line breaks that encrypt's output
                // contains.
                decryptedData = cipher.doFinal(Base64.decode(result, 0))
                String(decryptedData)
            } catch (e: Exception) {
                Log.w(buildLogTag("GeneralUtils"), "decrypt error for type $type", e)
                ""
            }
        }

        /**
         * Encrypts the UTF-8 bytes of s with the same AES/CBC scheme and key derivation as
         * decrypt. The result is DEFAULT Base64, which wraps lines every 76 characters and ends
         * with a newline. Failures are logged and give "".
         */
        @JvmStatic
        fun encrypt(s: String, type: String): String {
            var key: ByteArray? = ByteArray(0)
            if (type == "officalNetworkSecret") {
                key = md5Bytes("<NETWORK_REQUEST_KEY>")
            } else if (type == "totalControlSecret") {
                key = md5Bytes("<TOTAL_CONTROL_KEY>")
            } else if (type == "type_drive_secret") {
                key = md5Bytes("<DRIVE_KEY>")
            } else if (type == "type_offical_account_secret") {
                key = md5Bytes("<ACCOUNT_KEY>")
            }
            return try {
                val iv = IvParameterSpec(key)
                val skeySpec = SecretKeySpec(key, "AES")
                val cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING")
                cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv)
                Base64.encodeToString(cipher.doFinal(s.toByteArray()), 0)
            } catch (e: Exception) {
                Log.w(buildLogTag("GeneralUtils"), "encrypt error for type $type", e)
                ""
            }
        }



        @JvmStatic
        fun getStringResourceId(context: Context, identifier: String): Int {
            // Looks up a string resource by name at runtime; getIdentifier returns 0 when no such
            // resource exists.
            return context.resources.getIdentifier(identifier, "string", context.packageName)
        }

        /**
         * Adds the prefix "TRuntime." and, before Android O, cuts the tag to the 23-character
         * limit of that time. The prefix takes 9 characters, so names up to 14 stay whole;
         * "GeneralUtils" gives a 21-character tag.
         */
        @JvmStatic
        fun buildLogTag(name: String): String {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
                return "TRuntime.$name".takeIf { it.length > 23 }?.substring(0, 23) ?: "TRuntime.$name"
            else return "TRuntime.$name"
        }

        /**
         * Returns the raw 16-byte MD5 digest of the UTF-8 bytes, or null if MD5 is unavailable.
         * encrypt and decrypt pass that null to IvParameterSpec, which throws inside their try.
         */
        @JvmStatic
        fun md5Bytes(s: String): ByteArray? {
            return try {
                val md5 = MessageDigest.getInstance("MD5")
                md5.update(s.toByteArray(charset("UTF-8")))
                val digest = md5.digest()
                digest
            } catch (e: Exception) {
                null
            }
        }
    }
}
