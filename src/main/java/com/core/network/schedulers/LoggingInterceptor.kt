package com.core.network.schedulers

import java.io.EOFException
import java.net.URLDecoder
import java.nio.charset.Charset
import java.util.Locale
import java.util.TreeSet
import java.util.regex.Matcher
import java.util.regex.Pattern

import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

import okio.Buffer

/**
 * 网络日志拦截器
 */
class LoggingInterceptor : Interceptor {
    /**
     * The request is rebuilt without the X-Activity header, and that rebuilt request is the one
     * passed down the chain. The same response object that came back from proceed is returned.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest: Request = chain.request()


        // 从请求头获取来源
        val requestActivity = originalRequest.headers["X-Activity"]

        // A request that carries no X-Activity header is tagged "unknown" in the record.
        val finalActivity = requestActivity ?: "unknown"

        val builder = originalRequest.newBuilder()
        // Because the header is removed here, the caller tag is only used for logging and is not
        // sent on to later interceptors or the server.
        builder.removeHeader("X-Activity")
        val request = builder.build()

        // The start time is taken before the request is formatted, so the reported duration also
        // includes the time spent logging the request.
        val requestStartTime = System.nanoTime()

        // 请求信息
        val url = request.url
        val method = request.method
        val headers = request.headers
        val requestBody = request.body


        // 打印请求信息
        val tempLog = StringBuffer("\t\n")
        val bodyStr = requestBody?.toString() ?: ""
        tempLog.append(
            String.format(
                "[%s] 发送%s请求 %s %s",
                finalActivity,
                method,
                url,
                bodyStr
            )
        )

        tempLog.append(String.format("\n请求Header %s", headers))

        if (requestBody != null) {

            // 检查是否有不支持的编码
            if (bodyHasUnknownEncoding(headers)) {
                tempLog.append("\n")
                tempLog.append("--> END ")
                tempLog.append(method)
                tempLog.append(" (encoded body omitted)")
            } else {
                val buffer = Buffer()
                // The body is written into a separate buffer, and all reading for the record is
                // done on that copy.
                requestBody.writeTo(buffer)

                var charset: Charset = UTF8
                val contentType = requestBody.contentType()
                if (contentType != null) {
                    // The charset comes from the Content-Type when it names one, and falls back to
                    // UTF-8 otherwise.
                    charset = contentType.charset(charset) ?: charset
                }

                tempLog.append("\n")

                // 检查是否可解析
                if (buffer.isPlaintext()) {
                    val content = buffer.readString(charset)
                    // URL-decoding makes form-encoded bodies readable. For example, "a%20b+c"
                    // becomes "a b c".
                    val decodeStr = try {
                        URLDecoder.decode(content, "UTF-8")
                    } catch (e: IllegalArgumentException) {
                        content
                    }
                    tempLog.append("请求消息: ")
                    tempLog.append(decodeStr)
                    tempLog.append("--> END ").append(method)
                        .append(" (")
                        .append(requestBody.contentLength())
                        .append("-byte body)")
                } else {
                    tempLog.append("--> END ").append(method)
                        .append(" (binary ")
                        .append(requestBody.contentLength())
                        .append("-byte body omitted)")
                }
            }
        }


        // The request half of the record is complete before the call is sent.
        val response = chain.proceed(request)

        val responseHeaders = response.headers
        val responseCode = response.code
        val responseMessage = response.message


        tempLog.append("\nResponse: ").append(responseCode).append(' ').append(responseMessage)
        tempLog.append("\nResponse headers:\n")
        tempLog.append(formatHeaders(responseHeaders))

        val requestEndTime = System.nanoTime()
        // The nanosecond difference is turned into milliseconds. For example, 12,345,678 ns
        // becomes 12.345678, which the %.1f format below shows as "12.3ms".
        val duration = (requestEndTime - requestStartTime) / 1e6

        val body = response.body
        // string() reads the whole response body into memory as one string.
        val jsonRe: String = response.peekBody(Long.MAX_VALUE).string()

        tempLog.append("\n").append(
            String.format(
                Locale.getDefault(),
                "%.1fms 接收响应--> : 返回json: %s",
                duration,
                unicodeToCN(unicodeStr = jsonRe)
            )
        )

        val formatStr = tempLog.toString()
        formatStr.let {
            // The record is cut into pieces of at most 3000 characters. A 7000-character record
            // gives the ranges 0–3000, 3000–6000 and 6000–7000.
            for (i in 0 until it.length step 3000){
                val size = Math.min(i + 3000, it.length)
                val json = it.substring(i, size)
            }
        }

        return response
    }

    /**
     * Examples: "br" gives true, "GZIP" gives false because case is ignored, and a missing header
     * gives false.
     */
    private fun bodyHasUnknownEncoding(headers: Headers): Boolean {
        val contentEncoding = headers["Content-Encoding"]
        return contentEncoding != null &&
                !contentEncoding.equals("identity", ignoreCase = true) &&
                !contentEncoding.equals("gzip", ignoreCase = true)
    }

    private fun formatHeaders(headers: Headers): String {
        if (headers.size == 0) return "(none)"

        // The case-insensitive set removes duplicate names and sorts them, so a header that
        // repeats appears once with all its values joined.
        val names = TreeSet<String>(String.CASE_INSENSITIVE_ORDER).apply {
            for (i in 0 until headers.size) add(headers.name(i))
        }

        return names.joinToString(
            separator = "\n",
            transform = { name -> formatHeader(headers, name) }
        )
    }

    private fun formatHeader(headers: Headers, name: String): CharSequence {
        // Names are lowercased before the lookup, so "Authorization" is masked just like
        // "authorization".
        val value = if (name.lowercase(Locale.US) in SENSITIVE_HEADERS) {
            "██"
        } else {
            headers.values(name).joinToString(", ")
        }
        return "$name: $value"
    }

    /**
     * Only up to the first 64 bytes are copied, and at most 16 code points are checked. A control
     * character that is not whitespace means the body is treated as binary. EOFException comes
     * from a multi-byte character cut off at the 64-byte limit, and in that case the body is also
     * treated as binary.
     */
    private fun Buffer.isPlaintext(): Boolean {
        try {
            val prefix = Buffer()
            val byteCount = if (size < 64) size else 64L
            copyTo(prefix, 0, byteCount)

            for (i in 0 until 16) {
                if (prefix.exhausted()) break

                val codePoint = prefix.readUtf8CodePoint()
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false
                }
            }

            return true
        } catch (e: EOFException) {
            return false
        }
    }

    private fun unicodeToCN(unicodeStr: String): String {
        val pattern = Pattern.compile("\\\\u(\\p{XDigit}{4})")
        val matcher = pattern.matcher(unicodeStr)
        val buffer = StringBuffer(unicodeStr.length)

        while (matcher.find()) {
            val matched = matcher.group(1)!!
            matcher.appendReplacement(
                buffer,
                Matcher.quoteReplacement(matched.toInt(16).toChar().toString())
            )
        }
        matcher.appendTail(buffer)
        // Leading and trailing characters at or below space are removed, which includes control
        // characters as well as blanks.
        return buffer.toString().trim { it <= ' ' } // 去除首尾空格
    }

    companion object {


        private val UTF8 = Charset.forName("UTF-8")
        /**
         * Entries are stored in lowercase to match the lowercased lookup in formatHeader.
         */
        private val SENSITIVE_HEADERS = arrayOf(
            "authorization",
            "cookie",
            "set-cookie",
            "proxy-authorization",
            "x-api-key"
        ).toSet()
    }
}
