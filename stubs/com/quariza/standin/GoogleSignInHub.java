package com.quariza.standin;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.SignInConfiguration;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stands for Google's account picker (play-services-auth's SignInHubActivity, which needs Play services):
 * answers a sign-in intent from GoogleSignInClient.getSignInIntent() for the account the user picks, as
 * the hub's result does (extras googleSignInAccount and googleSignInStatus). The ID token is a JWT for
 * the options' server client id, signed with a stand-in key (no stand-in holds Google's keys); AppBackend
 * reads its claims.
 */
public final class GoogleSignInHub {
    private GoogleSignInHub() {
    }

    /** The result intent the hub hands back when the user picks email / name. */
    public static Intent pick(Intent signInIntent, String email, String name) {
        Bundle config = signInIntent.getBundleExtra("config");
        // GOOGLE_SIGN_IN with Play services, APPAUTH_SIGN_IN (browser fallback) or NO_IMPL (no Play services,
        // as under Robolectric): the client picks by the device; the stand-in answers each as the picker
        if (signInIntent.getComponent() == null || !signInIntent.getComponent().getClassName().endsWith(".SignInHubActivity") || config == null) {
            throw new IllegalArgumentException("not a Google sign-in intent: " + signInIntent);
        }
        SignInConfiguration conf = config.getParcelable("config");
        GoogleSignInOptions options = conf.zba();
        long now = System.currentTimeMillis() / 1000;
        String sub = String.valueOf(Math.abs((long) email.toLowerCase().hashCode()) + 100000000000000000L);
        JSONArray scopes = new JSONArray();
        for (Scope scope : options.getScopeArray()) scopes.put(scope.getScopeUri());
        try {
            JSONObject account = new JSONObject()
                    .put("id", sub)
                    .put("email", email)
                    .put("displayName", name)
                    .put("expirationTime", now + 3600)
                    .put("obfuscatedIdentifier", sub)
                    .put("grantedScopes", scopes);
            if (options.isIdTokenRequested()) {
                JSONObject claims = new JSONObject().put("iss", "https://accounts.google.com")
                        .put("aud", options.getServerClientId()).put("sub", sub)
                        .put("email", email).put("email_verified", true).put("name", name)
                        .put("iat", now).put("exp", now + 3600);
                String signed = part("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                        + part(claims.toString().getBytes(StandardCharsets.UTF_8));
                account.put("tokenId", signed + "." + part(hmac(signed)));
            }
            return new Intent()
                    .putExtra("googleSignInAccount", GoogleSignInAccount.zab(account.toString()))
                    .putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String part(byte[] bytes) {
        return java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    /** Signed with the stand-in's own key, not Google's: nothing outside the stand-ins can verify it. */
    private static byte[] hmac(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec("standin-google-sign-in".getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
