/*
 * Holds a cached token together with the app version and timestamp it was stored with. It also
 * parses that record back from its stored string form.
 */
package com.google.firebase.messaging;

import android.text.TextUtils;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public final class StoredToken {
    /**
     * Seven days in milliseconds: 604,800,000.
     */
    public static final long d = TimeUnit.DAYS.toMillis(7);
    public static final int e = 0;
    /**
     * Timestamp as stored; 0 when the token was saved as bare text.
     */
    public final long timestamp;
    public final String token;
    public final String appVersion;

    public StoredToken(String token, String appVersion, long timestamp) {
        this.token = token;
        this.appVersion = appVersion;
        this.timestamp = timestamp;
    }

    // JSON input yields token, app version and timestamp; any other text is taken as a bare token.
    public static StoredToken parse(String cachedToken) {
        // Null and empty input both give null.
        if (TextUtils.isEmpty(cachedToken)) {
            return null;
        }
        // Only text starting with "{" is parsed as JSON, and a missing key or malformed JSON gives
        // null, not a bare token. For example, {"token":"t","appVersion":"7","timestamp":5} yields
        // ("t", "7", 5).
        if (cachedToken.startsWith("{")) {
            try {
                JSONObject json = new JSONObject(cachedToken);
                return new StoredToken(json.getString("token"), json.getString("appVersion"), json.getLong("timestamp"));
            } catch (JSONException e) {
                e.toString();
                return null;
            }
        }
        // Plain text such as "abc" becomes token "abc" with a null app version and timestamp 0.
        return new StoredToken(cachedToken, null, 0);
    }
}
