/*
 * Runnable whose kind code selects one of two jobs on a FirebaseMessaging instance. Kind 0 checks
 * two conditions and then, under the instance lock, calls f(0L) unless flag j is already set. Any
 * other kind sets up notification delegation once, guided by a shared-preferences flag and the
 * app's manifest metadata.
 */
package com.google.firebase.messaging;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Build;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

public final class i_2 implements Runnable {
    public final int c;
    public final FirebaseMessaging d;

    @Override
    public final void run() {
        switch (this.c) {
            case 0:
                FirebaseMessaging firebaseMessaging = this.d;
                // Both checks must pass; otherwise run returns without taking the lock.
                if (firebaseMessaging.e.g() && firebaseMessaging.g(firebaseMessaging.d())) {
                    // Synchronizing on the instance keeps the read of j and the call to f together
                    // with respect to other code that locks the same object.
                    synchronized (firebaseMessaging) {
                        if (!firebaseMessaging.j) {
                            firebaseMessaging.f(0L);
                        }
                    }
                    return;
                }
                return;
            default:
                // Sets up notification delegation unless it was already initialized.
                Context context = this.d.b;
                Context applicationContext = context.getApplicationContext();
                // Falls back to the given context when no application context exists.
                Context preferencesContext = applicationContext;
                if (applicationContext == null) {
                    preferencesContext = context;
                }
                // The default of false means the setup runs until that preference is set to true.
                if (!preferencesContext.getSharedPreferences("com.google.firebase.messaging", 0).getBoolean("proxy_notification_initialized", false)) {
                    boolean delegationEnabled = true;
                    try {
                        Context applicationContext2 = context.getApplicationContext();
                        PackageManager packageManager = applicationContext2.getPackageManager();
                        // The flag defaults to true at every level, so a missing package manager,
                        // application info, metadata bundle or key all leave delegation enabled;
                        // only an explicit metadata value can turn it off.
                        boolean booleanValue = true;
                        if (packageManager != null) {
                            // 128 is PackageManager.GET_META_DATA, which is needed for metaData to
                            // be filled in.
                            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(applicationContext2.getPackageName(), 128);
                            booleanValue = true;
                            if (applicationInfo != null) {
                                BaseBundle bundle = applicationInfo.metaData;
                                booleanValue = true;
                                if (bundle != null) {
                                    boolean containsKey = bundle.containsKey("firebase_messaging_notification_delegation_enabled");
                                    booleanValue = true;
                                    if (containsKey) {
                                        booleanValue = applicationInfo.metaData.getBoolean("firebase_messaging_notification_delegation_enabled");
                                    }
                                }
                            }
                        }
                        delegationEnabled = booleanValue;
                    } catch (PackageManager.NameNotFoundException e) {
                        // Delegation stays enabled when the package cannot be found.
                    }
                    // Only API 29 and above run the delegation work; run returns without waiting
                    // on the completion source's task.
                    if (Build.VERSION.SDK_INT >= 29) {
                        TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
                        new androidx.fragment.app.f_2(1, context, taskCompletionSource, delegationEnabled).run();
                        taskCompletionSource.getTask();
                        return;
                    }
                    // Below API 29 nothing is done beyond creating an already completed task.
                    Tasks.forResult(null);
                    return;
                }
                return;
        }
    }

    public i_2(FirebaseMessaging firebaseMessaging, int kind) {
        this.c = kind;
        this.d = firebaseMessaging;
    }
}
