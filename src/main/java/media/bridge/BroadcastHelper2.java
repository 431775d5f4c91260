/*
 * Static broadcast helpers: one turns on identity sharing in BroadcastOptions, one sends a
 * broadcast with an options bundle, and the rest leave no lasting effect.
 */
package media.bridge;

import android.adservices.measurement.DeletionRequest;
import android.app.BroadcastOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public abstract class BroadcastHelper2 {

    public static void doNothingFirst() {
    }

    public static BroadcastOptions enableShareIdentity(BroadcastOptions options) {
        return options
                .setShareIdentityEnabled(true);
    }

    public static void newDeletionRequestBuilder() {
        new DeletionRequest
                .Builder();
    }

    public static void doNothingSecond() {
    }

    public static void sendBroadcastWithOptions(Context context, Intent intent, Bundle options) {
        // A null receiver permission means receivers need no permission to get this broadcast.
        context.sendBroadcast(intent, null, options);
    }
}
