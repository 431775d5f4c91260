/*
 * Holds one eagerly built Google sign-in client, and stores a local "isGoogleSign" flag that
 * isSignIn reads back with false as the default. The constructor starts from the default sign-in
 * options, sets the server client id from resources, adjusts the scope set and wraps the result in
 * an rc.a_2 that is bound to the main looper. signIn writes the flag, picks an intent action from
 * the client's sign-in mode and starts it for a result with RC_SIGN_IN. signOut clears the flag
 * and then calls e() and d() on the client.
 */
package com.quariza.cloudgames.community.utils.google;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.internal.measurement.e4;
import com.google.android.gms.tasks.Task;
import com.quariza.cloudgames.community.MyApp;
import com.quariza.cloudgames.community.R;
import com.quariza.cloudgames.community.net.SPUtilsUser;

import app.dispatch2.x_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import mc.b_2;

public class GoogleSignTools {

    /**
     * Created once in the constructor and never replaced, so every caller of getGoogleSignInClient
     * gets the same client.
     */
    private final rc.a_2 mGoogleSignInClient;
    /**
     * The caller's onActivityResult has to match this request code to pick up the sign-in result.
     */
    public static final int RC_SIGN_IN = 9001;

    // 单例模式
    private static final GoogleSignTools instance = new GoogleSignTools();

    private static final String TAG = GoogleSignTools.class.getSimpleName();

    private GoogleSignTools(){
        Context context = MyApp.inst.getApplicationContext();
        // Start from the default sign-in options and additionally request an ID token for the server client id
        GoogleSignInOptions defaultOptions = GoogleSignInOptions.m;
        new HashSet<>();
        new HashMap<>();
        x_2.h(defaultOptions);
        // The default scopes are copied into a new set so that the edits below leave
        // GoogleSignInOptions.m unchanged.
        HashSet<Scope> scopes = new HashSet<>(defaultOptions.d_3);
        String existingServerClientId = defaultOptions.i;
        Account account = defaultOptions.e;
        String hostedDomain = defaultOptions.j;
        HashMap extensions = GoogleSignInOptions.J(defaultOptions.k);
        String logSessionId = defaultOptions.l;
        String serverClientId = context.getString(R.string.server_client_id);
        x_2.e(serverClientId);
        // The condition given with the message holds only when the defaults carry no server client
        // id, or carry the same one as the resource string.
        x_2.a("two different server client ids provided", existingServerClientId == null || existingServerClientId.equals(serverClientId));
        scopes.add(GoogleSignInOptions.n);
        if (scopes.contains(GoogleSignInOptions.q)) {
            Scope redundantScope = GoogleSignInOptions.p;
            if (scopes.contains(redundantScope)) {
                scopes.remove(redundantScope);
            }
        }
        // At this point the set already holds n, so it is never empty and o is added whether or
        // not account is null.
        if (account == null || !scopes.isEmpty()) {
            scopes.add(GoogleSignInOptions.o);
        }
        ArrayList<Scope> scopeList = new ArrayList<>(scopes);
        boolean serverAuthCodeRequested = defaultOptions.g;
        boolean forceCodeForRefreshToken = defaultOptions.h;
        // Apart from the edited scope list, the server client id and the fourth argument set to
        // true, every value is copied from the defaults.
        GoogleSignInOptions options = new GoogleSignInOptions(3, scopeList, account, true, serverAuthCodeRequested,
                forceCodeForRefreshToken, serverClientId, hostedDomain, extensions, logSessionId);
        com.google.android.gms.common.api.internal.a_2 exceptionMapper = new com.google.android.gms.common.api.internal.a_2();
        Looper mainLooper = Looper.getMainLooper();
        com.google.android.gms.common.api.e_2 settings = new com.google.android.gms.common.api.e_2(exceptionMapper, mainLooper);
        e4 signInApi = b_2.a;
        // The settings built just above carry a new exception mapper and the main looper, so
        // callbacks from this client arrive on the main thread.
        mGoogleSignInClient = new rc.a_2(context, signInApi, options, settings);

    }
    public static GoogleSignTools getInstance(){
        return instance;
    }
    public rc.a_2 getGoogleSignInClient() {
        return mGoogleSignInClient;
    }

    public boolean isSignIn(){
        return (boolean) SPUtilsUser.INSTANCE.getUser("isGoogleSign", false);
    }

    /**
     * 登录
     * @param activity
     */
    public void signIn(Activity activity) {
        // The flag is written before the sign-in screen opens, so isSignIn returns true from this
        // point on, however that screen ends.
        SPUtilsUser.INSTANCE.putUser("isGoogleSign", true);
        rc.a_2 client = this.mGoogleSignInClient;
        int signInMode = client.f();
        // The mode is shifted down by one for the checks below. For example, mode 3 gives index 2
        // and the APPAUTH_SIGN_IN action, mode 4 gives index 3 and an intent with no action set,
        // and any other non-zero mode gives the NO_IMPL action.
        int modeIndex = signInMode - 1;
        if (signInMode == 0) {
            // A mode of 0 throws a NullPointerException here and no intent is started.
            throw null;
        }
        com.google.android.gms.common.api.b_2 apiOptions = client.f;
        Context context = client.c;
        // The kind of sign-in intent depends on the client's sign-in mode
        Intent signInIntent;
        if (modeIndex != 2) {
            if (modeIndex != 3) {
                GoogleSignInOptions options = (GoogleSignInOptions) apiOptions;
                sc.g_2.a.c("getNoImplementationSignInIntent()", new Object[0]);
                signInIntent = sc.g_2.a(context, options);
                signInIntent.setAction("com.google.android.gms.auth.NO_IMPL");
            } else {
                signInIntent = sc.g_2.a(context, (GoogleSignInOptions) apiOptions);
            }
        } else {
            GoogleSignInOptions options = (GoogleSignInOptions) apiOptions;
            sc.g_2.a.c("getFallbackSignInIntent()", new Object[0]);
            signInIntent = sc.g_2.a(context, options);
            signInIntent.setAction("com.google.android.gms.auth.APPAUTH_SIGN_IN");
        }
        // The outcome reaches the activity's onActivityResult with request code 9001.
        activity.startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    public void signOut() {
        // The flag is cleared at once, before either task finishes, so isSignIn returns false even
        // if e() or d() fails.
        SPUtilsUser.INSTANCE.putUser("isGoogleSign", false);
        getGoogleSignInClient().e()
                .addOnCompleteListener(
                        task -> onSignOutComplete(task));
        getGoogleSignInClient().d()
                .addOnCompleteListener(
                        task -> onRevokeComplete(task));
    }


    /**
     * The body is empty, so how the task ends has no effect. The same holds for onRevokeComplete.
     */
    private void onSignOutComplete(Task<Void> task) {
    }

    private void onRevokeComplete(Task<Void> task) {
    }
}
