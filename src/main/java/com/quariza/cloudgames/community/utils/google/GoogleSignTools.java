/*
 * Holds one eagerly built Google sign-in client, and stores a local "isGoogleSign" flag that
 * isSignIn reads back with false as the default. The constructor starts from the default sign-in
 * options, requests an ID token for the server client id from resources and the e-mail scope, and
 * builds the client from them. signIn writes the flag and starts the client's sign-in intent for a
 * result with RC_SIGN_IN. signOut clears the flag and then signs out and revokes access.
 */
package com.quariza.cloudgames.community.utils.google;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;
import com.quariza.cloudgames.community.MyApp;
import com.quariza.cloudgames.community.R;
import com.quariza.cloudgames.community.net.SPUtilsUser;


public class GoogleSignTools {

    /**
     * Created once in the constructor and never replaced, so every caller of getGoogleSignInClient
     * gets the same client.
     */
    private final GoogleSignInClient mGoogleSignInClient;
    /**
     * The caller's onActivityResult has to match this request code to pick up the sign-in result.
     */
    public static final int RC_SIGN_IN = 9001;

    // 单例模式
    private static final GoogleSignTools instance = new GoogleSignTools();

    private static final String TAG = GoogleSignTools.class.getSimpleName();

    private GoogleSignTools(){
        Context context = MyApp.inst.getApplicationContext();
        // Start from the default sign-in options and additionally request an ID token for the
        // server client id and the e-mail scope. Callbacks from the client arrive on the main
        // thread.
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(context.getString(R.string.server_client_id))
                .requestEmail()
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(context, options);

    }
    public static GoogleSignTools getInstance(){
        return instance;
    }
    public GoogleSignInClient getGoogleSignInClient() {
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
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        // The outcome reaches the activity's onActivityResult with request code 9001.
        activity.startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    public void signOut() {
        // The flag is cleared at once, before either task finishes, so isSignIn returns false even
        // if signing out or revoking access fails.
        SPUtilsUser.INSTANCE.putUser("isGoogleSign", false);
        getGoogleSignInClient().signOut()
                .addOnCompleteListener(
                        task -> onSignOutComplete(task));
        getGoogleSignInClient().revokeAccess()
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
