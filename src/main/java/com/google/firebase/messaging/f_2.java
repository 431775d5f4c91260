/*
 * Task continuation that retries an intent delivery when the first attempt reports 402 on Android
 * O or later.
 */
package com.google.firebase.messaging;

import android.content.Context;
import android.content.Intent;

import com.applovin.exoplayer2.e.b0_2;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import platform.PlatformChecks;

public final class f_2 implements Continuation {
    public final Context c;

    public final Intent d;

    public final boolean e;

    /**
     * Keeps the context, the intent and the flag so the retry can pass the same values to g_2.a.
     */
    public f_2(Context context, Intent intent, boolean useFallback) {
        this.c = context;
        this.d = intent;
        this.e = useFallback;
    }

    @Override
    public final Object then(Task task) {
        // A result of 402 triggers a second attempt through g_2.a.
        if (PlatformChecks.isAtLeastO()) {
            if (((Integer) task.getResult()).intValue() == 402) {
                return g_2.a(this.c, this.d, this.e).continueWith(new androidx.media3.exoplayer.dash.offline.a_2(0), new b0_2(26));
            }
        }
        // On older platforms, or for any other result, the original task is returned unchanged, so
        // callers see the first attempt's outcome.
        return task;
    }
}
