/*
 * Logs each OkHttp call as one debug message: method, URL and request body, then the response's
 * Trace-Id header, its body and the elapsed time. Request bodies are logged only when their
 * Content-Encoding is absent, identity or gzip and their first bytes look like text. Response
 * bodies are peeked, so the caller can still read them. Messages longer than 2998 characters are
 * cut down, and an I/O failure is logged before it is rethrown.
 */
package com.quariza.cloudgames.community.components.net.connect;

import com.quariza.cloudgames.community.components.utils.LogUtil;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Locale;
import java.util.Objects;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

public class LoggingInterceptor implements Interceptor {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * True when Content-Encoding names anything other than identity or gzip, compared without
     * case; a missing header counts as known.
     */
    private static boolean bodyHasUnknownEncoding(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        return contentEncoding != null
                && !contentEncoding.equalsIgnoreCase("identity")
                && !contentEncoding.equalsIgnoreCase("gzip");
    }

    /**
     * Decodes at most 16 code points from a copy of the first 64 bytes, so the buffer itself is
     * not consumed; any control character other than whitespace marks the body as binary. A
     * multi-byte character cut off at the 64-byte edge throws EOFException and also counts as
     * binary.
     */
    private static boolean isPlaintext(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false;
        }
    }

    private static String unicodeToCn(String utfString) {
        String[] unicodeStrs = utfString.split("\\\\u");
        StringBuilder backString = new StringBuilder();
        for (String TempStr : unicodeStrs) {
            if (TempStr.matches("^[\\dabcdef]{4}(.|\\n)*")) {
                try {
                    backString.append((char) Integer.valueOf(TempStr.substring(0, 4), 16).intValue());
                } catch (Exception e) {
                    backString.append(TempStr.substring(0, 4));
                }
                if (TempStr.length() > 4) {
                    backString.append(TempStr.substring(4));
                }
            } else backString.append(TempStr);
        }
        return backString.toString();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        // t1 is taken before the request body is written for logging, so the timing covers that
        // work as well as the network round trip.
        long t1 = System.nanoTime();//请求发起的时间
        StringBuilder ret = new StringBuilder();
        ret.append("\t\n");
        ret.append(String.format("发送%s请求 %s %s", request.method(), request.url(), request.body() == null ? "" : Objects.requireNonNull(request.body()).toString()));

        //请求体
        RequestBody requestBody = request.body();
        if (requestBody != null) {
            if (bodyHasUnknownEncoding(request.headers())) {
                ret.append("\n").append("--> END ").append(request.method()).append(" (encoded body omitted)");
            } else {
                Buffer buffer = new Buffer();
                requestBody.writeTo(buffer);

                // Uses the charset named in the body's content type, falling back to UTF-8 when
                // there is no type or no charset.
                Charset charset = UTF8;
                MediaType contentType = requestBody.contentType();
                if (contentType != null) {
                    charset = contentType.charset(UTF8);
                }
                ret.append("\n");
                if (isPlaintext(buffer)) {
                    ret.append("请求消息: ").append(buffer.readString(charset));
                    ret.append("--> END ").append(request.method())
                            .append(" (")
                            .append(requestBody.contentLength())
                            .append("-byte body)");
                } else {
                    ret.append("--> END ").append(request.method())
                            .append(" (binary ")
                            .append(requestBody.contentLength())
                            .append("-byte body omitted)");
                }
            }
        }
        try {
            Response response = chain.proceed(request);

            ret.append(String.format("\n响应header--->%s================%s:", "Trace-Id", response.header("Trace-Id")));
            //包含了从request发送到response接收之间的延迟 也就是说包含了网络延迟
            long t2 = System.nanoTime();

            // peekBody copies up to 3145728 bytes without consuming the real body, so the response
            // returned below stays readable; longer bodies are logged truncated.
            ResponseBody responseBody = response.peekBody(3145728L);

            ret.append("\n");
            ret.append(String.format(Locale.getDefault(), "接收响应-->: 返回json: %s %.1fms", unicodeToCn(responseBody.string()), (t2 - t1) / 1e6d));

            // Long entries keep only their first 500 and last 1000 characters, dropping the
            // middle.
            if (ret.length() > 2998) {

                String splitStr = ret.substring(0, 500) + ret.substring(ret.length() - 1000);
                LogUtil.d("网络请求", splitStr + "\t\n  ");
            } else {
                LogUtil.d("网络请求", ret.toString() + "\t\n  ");
            }
            return response;
        } catch (IOException e) {
            ret.append("\n").append("错误类型->").append(e.getClass().getName()).append("--错误消息->").append(e.getMessage());
            LogUtil.d("网络出错", ret.toString());
            throw e;
        }
    }
}
