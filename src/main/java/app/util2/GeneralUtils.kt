package app.util2

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Base64
import android.util.Log
import android.util.TypedValue
import android.view.View
import androidx.compose.ui.node.h2_2
import androidx.compose.ui.node.j0
import androidx.compose.ui.node.m0_2
import androidx.compose.ui.p_2
import androidx.compose.ui.semantics.n_2
import androidx.mediarouter.media.k0_2
import androidx.navigation.d1_2
import androidx.versionedparcelable.ParcelImpl
import app.functions.Function1
import geometry.Vertex
import com.google.common.util.concurrent.z_2
import com.google.firebase.components.DependencyCycleException
import components.ComponentNode
import components.ProviderKey
import components.TraceableRequest
import core.SharedInstance
import http.QuotedStrings
import input.KeyMapper
import java.io.Serializable
import java.lang.reflect.InvocationTargetException
import java.security.MessageDigest
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashSet
import java.util.Objects
import java.util.logging.Level
import java.util.logging.Logger
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import lists.ValueList
import okhttp3.d0_2
import org.xmlpull.v1.XmlPullParserException
import packets.Packet
import shapes.CornerFeature
import shapes.Cubic
import shapes.MeasuredPolygon
import shapes.Polygon
import shapes.PolygonFeature
import shapes.ProgressableFeature
import validation.HeaderChecks
import values.Value
import values.Values

abstract class GeneralUtils {
    abstract fun indexOfItem(slice: z_2): Int
    abstract fun readProgress(obj: Any): Float

    abstract fun setFraction(obj: Any, fraction: Float)

    companion object {
        @JvmField
        var contextClass: Class<*>? = null
        @JvmField
        var cache: KeyMapper? = null

        @JvmStatic
        fun buildPathMeasure(
            vertex: Vertex,
            polygon: Polygon
        ): MeasuredPolygon {
            val edgesInPolygon = arrayListOf<Cubic>()
            val outlines = mutableListOf<Pair<PolygonFeature, Int>>()
            for (section in polygon.features) {
                for (i in section.cubics.indices) {
                    // Corners are tracked at their middle cubic
                    if (section is CornerFeature && section.cubics.size / 2 == i) {
                        outlines.add(section to edgesInPolygon.size)
                    }
                    edgesInPolygon.add(section.cubics[i])
                }
            }
            val cumulativeLength = edgesInPolygon.scan(0f) { measure, cubic ->
                measure + vertex.deviation(cubic).also {
                    require(it >= 0f) { "Measured cubic is expected to be greater or equal to zero" }
                }
            }

            val totalLength = cumulativeLength.last()
            val normalizedOutlineProgress = androidx.collection.r_2(cumulativeLength.size)
            for (i in cumulativeLength.indices) {
                normalizedOutlineProgress.a(cumulativeLength[i] / totalLength)
            }

            val outlineProgress = buildList {
                for (i in outlines.indices) {
                    val cubicIndex = outlines[i].second
                    val indexBefore = normalizedOutlineProgress.b(cubicIndex)
                    val indexAfter = normalizedOutlineProgress.b(cubicIndex + 1)
                    val localProgress = (indexAfter + indexBefore) / 2
                    add(ProgressableFeature(localProgress, outlines[i].first))
                }
            }

            return MeasuredPolygon(vertex, outlineProgress, edgesInPolygon, normalizedOutlineProgress)
        }

        @JvmStatic
        fun putSessionToken(bundle: Bundle, token: SessionToken?) {
            if (token == null) return
            val binder = Bundle()
            binder.putParcelable("a", ParcelImpl(token))
            bundle.putParcelable("android.support.v4.media.session.SESSION_TOKEN2", binder)
        }

        @JvmStatic
        fun showViews(vararg views: View?) {
            for (view in views) {
                if (view != null && view.visibility != 0)
                    view.visibility = View.VISIBLE
            }
        }

        // Reads the value as unsigned.
        @JvmStatic
        fun toUnitDouble(l: Long): Double {
            return (l ushr 11).toDouble() * 2048 + (l and 0x7ffL)
        }

        @JvmStatic
        fun format(s: String, vararg args: Any?): String {
            val argCount = args.size
            var capacity = argCount * 16
            capacity += s.length
            val sb = StringBuilder(capacity)
            var pos = 0
            var i = 0
            while (i < args.size) {
                val placeholderStart = s.indexOf("%s", startIndex = pos)
                if (placeholderStart == -1) break
                sb.append(s, pos, placeholderStart).append(lenientToString(args[i]))
                pos = placeholderStart + 2
                i += 1
            }
            sb.append(s, pos, s.length)

            // if we run out of placeholders, append the extra args in square braces
            if (i < args.size) {
                var c = " ["
                while (i < args.size) {
                    sb.append(c).append(lenientToString(args[i]))
                    i += 1
                    c = ", "
                }
                sb.append(']')
            }
            return sb.toString()
        }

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

        @JvmStatic
        fun md5Hex(s: String): String {
            return try {
                val md5 = MessageDigest.getInstance("MD5")
                md5.update(s.toByteArray(charset("UTF-8")))
                val digest = md5.digest()
                val hexString = StringBuffer()
                for (i in digest.indices) {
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

        // Walks the node chain, including delegates, for the first semantics node.
        @JvmStatic
        fun j0.semanticsNode(mergingEnabled: Boolean): n_2 {
            val head: p_2 = y.h
            var found: p_2? = null
            if ((head.f and 8) != 0) {
                var node: p_2? = head
                chain@ while (node != null) {
                    if ((node.e and 8) != 0) {
                        var current: p_2? = node
                        var stack: androidx.compose.runtime.collection.d<p_2>? = null
                        while (current != null) {
                            if (current is h2_2) {
                                found = current
                                break@chain
                            }
                            if ((current.e and 8) != 0 && current is androidx.compose.ui.node.p_2) {
                                var delegate: p_2? = current.q
                                var count = 0
                                while (delegate != null) {
                                    if ((delegate.e and 8) != 0) {
                                        count++
                                        if (count == 1) {
                                            current = delegate
                                        } else {
                                            if (stack == null) {
                                                stack = androidx.compose.runtime.collection.d(arrayOfNulls<p_2>(16))
                                            }
                                            if (current != null) {
                                                stack.b(current)
                                                current = null
                                            }
                                            stack.b(delegate)
                                        }
                                    }
                                    delegate = delegate.h
                                }
                                if (count == 1) continue
                            }
                            current = m0_2.e(stack)
                        }
                    }
                    if ((node.f and 8) == 0) break
                    node = node.h
                }
            }
            val outerNode = found!!.c
            val config = k()!!
            return n_2(outerNode, mergingEnabled, this, config)
        }

        @JvmStatic
        fun toHexString(bytes: ByteArray): String {
            val sb = StringBuilder(bytes.size * 2)
            for (element in bytes) sb.append(java.lang.String.format("%02x", element))
            return sb.toString()
        }

        @JvmStatic
        @Throws(XmlPullParserException::class)
        fun validateType(
            typedValue: TypedValue,
            parser: d1_2?,
            value: d1_2,
            prevTypeDescription: String,
            typeDescription: String
        ): d1_2 {
            if (parser != null && parser !== value) {
                throw XmlPullParserException(
                    "Type is " + prevTypeDescription + " but found " + typeDescription + ": " + typedValue.data
                )
            }
            return parser ?: value
        }

        @JvmStatic
        fun union(collection1: Collection<Any?>?, collection2: Collection<Any?>): Collection<Any?>? {
            if (collection2.isEmpty()) {
                return collection1
            }
            if (collection1 == null) {
                return collection2
            }
            if (collection1 is LinkedHashSet<*>) {
                @Suppress("UNCHECKED_CAST")
                (collection1 as LinkedHashSet<Any?>).addAll(collection2)
                return collection1
            }
            val result = LinkedHashSet(collection1)
            result.addAll(collection2)
            return result
        }

        @JvmStatic
        fun toLongArray(serializable: Serializable?): LongArray? {
            return if (serializable is IntArray) {
                LongArray(serializable.size) { serializable[it].toLong() }
            } else {
                if (serializable is LongArray) {
                    serializable
                } else null
            }
        }

        @JvmStatic
        fun createFormPart(
            name: String,
            filename: String?,
            body: okhttp3.j0
        ): d0_2 {
            val disposition = StringBuilder().apply {
                append("form-data; name=")
                QuotedStrings.appendQuoted(this, name)
                if (filename != null) {
                    append("; filename=")
                    QuotedStrings.appendQuoted(this, filename)
                }
            }
            val headersBuilder = k0_2(2)
            HeaderChecks.checkName("Content-Disposition")
            headersBuilder.d("Content-Disposition", disposition.toString())
            val headers = headersBuilder.f()
            require(headers.a("Content-Type") == null) { "Unexpected header: Content-Type" }
            require(headers.a("Content-Length") == null) { "Unexpected header: Content-Length" }
            return d0_2(headers, body)
        }

        @JvmStatic
        fun logDebug(simpleName: String, format: String, arg: Any?) {
            if (Log.isLoggable(buildLogTag(simpleName), Log.DEBUG)) {
                String.format(format, arg)
            }
        }

        @JvmStatic
        fun decrypt(result: String, type: String): String {
            var key: ByteArray? = ByteArray(0)
            if (type == "officalNetworkSecret") {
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
                decryptedData = cipher.doFinal(Base64.decode(result, 0))
                String(decryptedData)
            } catch (e: Exception) {
                e.message
                ""
            }
        }

        // Fails on duplicate single providers and on dependency cycles.
        @JvmStatic
        fun sortComponents(list: ArrayList<TraceableRequest>) {
            val graph: MutableMap<ProviderKey, MutableSet<ComponentNode>> =
                HashMap<ProviderKey, MutableSet<ComponentNode>>(list.size)

            for (s in list) {
                val node = ComponentNode(s)
                for (dep in s.provides) {
                    val isValue = s.type == 0
                    val injection = ProviderKey(dep, !isValue)
                    if (!graph.containsKey(injection)) {
                        graph[injection] = HashSet()
                    }
                    val required = graph[injection]!!
                    if (required.isNotEmpty() && isValue) {
                        throw IllegalArgumentException("Multiple components provide $dep.")
                    }
                    required.add(node)
                }
            }
            for (nodes in graph.values) {
                for (node in nodes) {
                    for (dep in node.component.dependencies) {
                        if (dep.injection == 0) {
                            val direct = dep.multiplicity == 2
                            val required = graph[ProviderKey(dep.serviceType, direct)] ?: continue
                            for (other in required) {
                                node.dependencies.add(other)
                                other.dependents.add(node)
                            }
                        }
                    }
                }
            }
            val allNodes = HashSet<ComponentNode>()
            for (v in graph.values) {
                allNodes.addAll(v)
            }
            val roots = HashSet<ComponentNode>()
            for (n in allNodes) {
                if (n.dependents.isEmpty()) {
                    roots.add(n)
                }
            }
            var visited = 0
            while (!roots.isEmpty()) {
                val n = roots.iterator().next()
                roots.remove(n)
                visited++

                for (child in n.dependencies) {
                    child.dependents.remove(n)
                    if (child.dependents.isEmpty()) {
                        roots.add(child)
                    }
                }
            }
            if (visited != list.size) {
                val components = ArrayList<TraceableRequest>()
                for (n in allNodes) {
                    if (n.dependents.isNotEmpty() && n.dependencies.isNotEmpty()) {
                        components.add(n.component)
                    }
                }
                throw DependencyCycleException(components)
            }
        }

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
                e.message
                ""
            }
        }

        @JvmStatic
        fun j0.findAncestor(predicate: Function1<j0, Boolean>): j0? {
            var ancestor = m()
            while (ancestor != null) {
                if (predicate.invoke(ancestor)) return ancestor
                ancestor = ancestor.m()
            }
            return null
        }

        @JvmStatic
        fun sizeOf(packet: Packet): Int = packet.bytes().size

        @JvmStatic
        fun getInstance(): SharedInstance = SharedInstance.lazyInstance.value

        // Like semanticsNode, but only accepts nodes for which I() holds.
        @JvmStatic
        fun j0.findFocusableNode(): h2_2? {
            val head: p_2 = y.h
            var found: h2_2? = null
            if ((head.f and 8) != 0) {
                var node: p_2? = head
                chain@ while (node != null) {
                    if ((node.e and 8) != 0) {
                        var current: p_2? = node
                        var stack: androidx.compose.runtime.collection.d<p_2>? = null
                        while (current != null) {
                            if (current is h2_2) {
                                if (current.I()) {
                                    found = current
                                    break@chain
                                }
                            } else if ((current.e and 8) != 0 && current is androidx.compose.ui.node.p_2) {
                                var delegate: p_2? = current.q
                                var count = 0
                                while (delegate != null) {
                                    if ((delegate.e and 8) != 0) {
                                        count++
                                        if (count == 1) {
                                            current = delegate
                                        } else {
                                            if (stack == null) {
                                                stack = androidx.compose.runtime.collection.d(arrayOfNulls<p_2>(16))
                                            }
                                            if (current != null) {
                                                stack.b(current)
                                                current = null
                                            }
                                            stack.b(delegate)
                                        }
                                    }
                                    delegate = delegate.h
                                }
                                if (count == 1) continue
                            }
                            current = m0_2.e(stack)
                        }
                    }
                    if ((node.f and 8) == 0) break
                    node = node.h
                }
            }
            return found
        }

        @JvmStatic
        fun getResourceId(item: Any?): Int {
            if (Build.VERSION.SDK_INT >= 28)
                return androidx.core.content.pm.a_2.e(item)
            return try {
                item!!.javaClass.getMethod("getResId").invoke(item) as Int
            } catch (e: IllegalAccessException) {
                0
            } catch (e: InvocationTargetException) {
                0
            } catch (e: NoSuchMethodException) {
                0
            }
        }

        @JvmStatic
        fun getResourcePackageName(icon: Any?): String? {
            if (Build.VERSION.SDK_INT >= 28)
                return androidx.core.content.pm.a_2.f(icon)
            return try {
                icon!!.javaClass.getMethod("getResPackage").invoke(icon) as String
            } catch (e: IllegalAccessException) {
                null
            } catch (e: InvocationTargetException) {
                null
            } catch (e: NoSuchMethodException) {
                null
            }
        }

        @JvmStatic
        fun getStringResourceId(context: Context, identifier: String): Int {
            return context.resources.getIdentifier(identifier, "string", context.packageName)
        }

        @JvmStatic
        fun buildLogTag(name: String): String {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
                return "TRuntime.$name".takeIf { it.length > 23 }?.substring(0, 23) ?: "TRuntime.$name"
            else return "TRuntime.$name"
        }

        @JvmStatic
        fun getItemType(icon: Any?): Int {
            if (Build.VERSION.SDK_INT >= 28) {
                return androidx.core.content.pm.a_2.m(icon)
            }
            return try {
                icon!!.javaClass.getMethod("getType").invoke(icon) as Int
            } catch (e: IllegalAccessException) {
                Objects.toString(icon)
                -1
            } catch (e: InvocationTargetException) {
                Objects.toString(icon)
                -1
            } catch (e: NoSuchMethodException) {
                Objects.toString(icon)
                -1
            }
        }

        @JvmStatic
        fun getItemUri(icon: Any?): Uri? {
            if (Build.VERSION.SDK_INT >= 28) {
                return androidx.core.content.pm.a_2.n(icon)
            }
            return try {
                icon!!.javaClass.getMethod("getUri").invoke(icon) as Uri
            } catch (e: IllegalAccessException) {
                null
            } catch (e: InvocationTargetException) {
                null
            } catch (e: NoSuchMethodException) {
                null
            }
        }


        @JvmStatic
        @Suppress("DEPRECATION")
        fun getSessionToken(bundle: Bundle): SessionToken? {
            try {
                val binder = bundle.getParcelable<Bundle>(
                    "android.support.v4.media.session.SESSION_TOKEN2"
                )
                if (binder == null) {
                    return null
                }
                binder.classLoader = GeneralUtils::class.java.classLoader
                val parcel = binder.getParcelable<Parcelable>("a")
                if (parcel !is ParcelImpl) {
                    throw IllegalArgumentException("Invalid parcel")
                }
                return parcel.c as SessionToken?
            } catch (e: RuntimeException) {
                // Unreadable token data counts as no token.
            }
            return null
        }

        @JvmStatic
        fun filterNotDefault(list: ArrayList<Any?>): ValueList {
            val result = ValueList()
            for (element in list) {
                val value = element as Value?
                if (value != null && value !== Values.DEFAULT) {
                    result.add(element)
                }
            }
            return result
        }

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
