/*
 * One class implementing many callback interfaces, with the kind code c choosing the target in
 * onConfirm, onComplete and create. The other methods ignore c: insets, failures and media
 * transforms go to one fixed handler each, while handle and onError discard their input. apply
 * turns a MessagingClientEventExtension into bytes using the shared encoder l_2.a.
 */
package com.google.firebase.messaging;

import android.content.Context;
import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import containers.CastClient;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.concurrent.UiExecutor;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;
import com.quariza.cloudgames.community.activity.ai.AiActivity;
import com.quariza.cloudgames.community.activity.badges.BadgesActivity;
import com.quariza.cloudgames.community.activity.messagecenter.MessageActivity;
import com.quariza.cloudgames.community.base.BaseActivity;
import com.quariza.cloudgames.community.callback.ConfirmCallback;
import com.quariza.cloudgames.community.fragment.MainActivity;
import com.quariza.cloudgames.community.play.ConnectGame$startGame$1;
import com.quariza.cloudgames.community.utils.ToolJ;
import com.quariza.cloudgames.community.utils.google.GoogleSignTools;
import com.luck.picture.lib.engine.UriToFileTransformEngine;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.concurrent.ScheduledExecutorService;

import reporting.MessagingClientEventExtension;
import sdk.acceleration.DeviceInfo2;

public final class k implements analytics.event.Function, components.ComponentProvider, listeners.ErrorCallback, listeners.FailureHandler, ConfirmCallback,
        OnApplyWindowInsetsListener, OnFailureListener,
        UriToFileTransformEngine, OnCompleteListener, handlers.EventSink, transforms.ScheduleCallback {
    // Selects which behaviour the shared callback methods carry out.
    public final int c;

    /**
     * Codes 10, 14, 15 and 28 each have their own target; any other code goes to
     * BadgesActivity.ignoreMessage, including codes meant for other methods.
     */
    @Override
    public void onConfirm(String commentId) {
        switch (this.c) {
            case 10:
                MessageActivity.markAllRead(commentId);
                return;
            case 14:
                ConnectGame$startGame$1.onEmptyConfirm(commentId);
                return;
            case 15:
                ConnectGame$startGame$1.openServerSelection(commentId);
                return;
            case 28:
                AiActivity.ignoreString(commentId);
                return;
            default:
                BadgesActivity.ignoreMessage(commentId);
                return;
        }
    }

    /**
     * Forwards to BaseActivity.applyInsetsPadding whatever c is, and returns its result.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        return BaseActivity.applyInsetsPadding(view, windowInsetsCompat);
    }

    @Override
    public void onFailure(Exception it) {
        MainActivity.onDynamicLinkError(it);
    }

    @Override
    public void onUriToFileAsyncTransform(Context context, String srcPath, String mineType, OnKeyValueResultCallbackListener call) {
        ToolJ.selectPickedMedia(context, srcPath, mineType, call);
    }

    /**
     * Receives events and drops them, whatever c is.
     */
    @Override
    public void handle(handlers.EventPayload bad) {

    }

    @Override
    public void onError(Exception exception) {

    }

    /**
     * Code 17 handles sign-out completion, and every other code is treated as a revoke completion.
     */
    @Override
    public void onComplete(Task it) {
        switch (this.c) {
            case 17:
                GoogleSignTools.onSignOutComplete(it);
                return;
            default:
                GoogleSignTools.onRevokeComplete(it);
                return;
        }
    }

    @Override
    public Object apply(Object model) {
        // A non-extension model throws ClassCastException, and the getClass calls make a null
        // model or a null encoder throw NullPointerException before any encoding starts.
        MessagingClientEventExtension extension = (MessagingClientEventExtension) model;
        extension.getClass();
        DeviceInfo2 deviceInfo2 = l_2.a;
        deviceInfo2.getClass();
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            deviceInfo2.encode(extension, byteArrayOutputStream);
        } catch (IOException e) {
            // Encoding errors leave the bytes written so far.
        }
        // Returns a copy of whatever was written; if the encoder wrote nothing, this is an empty
        // array.
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Codes 2–7 map to FirebaseSessionsRegistrar factories, 23–25 to executors from
     * ExecutorsRegistrar, and 26 to UiExecutor.INSTANCE. Every other code falls through to
     * TransportRegistrar.a, so a wrong code returns a transport component rather than failing.
     */
    @Override
    public Object create(CastClient castClient) {
        switch (this.c) {
            case 2:
                return FirebaseSessionsRegistrar.e(castClient);
            case 3:
                return FirebaseSessionsRegistrar.f(castClient);
            case 4:
                return FirebaseSessionsRegistrar.a(castClient);
            case 5:
                return FirebaseSessionsRegistrar.b(castClient);
            case 6:
                return FirebaseSessionsRegistrar.d(castClient);
            case 7:
                return FirebaseSessionsRegistrar.c(castClient);
            case 23:
                // The cast throws ClassCastException if the stored value is not a
                // ScheduledExecutorService.
                return (ScheduledExecutorService) ExecutorsRegistrar.a.get();
            case 24:
                return (ScheduledExecutorService) ExecutorsRegistrar.c.get();
            case 25:
                return (ScheduledExecutorService) ExecutorsRegistrar.b.get();
            case 26:
                components.LazyValue registrarExecutor = ExecutorsRegistrar.a;
                return UiExecutor.INSTANCE;
            default:
                return TransportRegistrar.a(castClient);
        }
    }

    /**
     * One code must suit the method that will be called; for example, k(17) signs out in
     * onComplete, but in onConfirm it reaches the BadgesActivity default.
     */
    public k(int kind) {
        this.c = kind;
    }
}
