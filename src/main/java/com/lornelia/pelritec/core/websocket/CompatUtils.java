/*
 * Collects static one-line wrappers over newer Android APIs: broadcast receiver registration with
 * export flags, audio focus builders, notification channel creation and lookup under fixed ids,
 * foreground service start, canvas clipping and autofill hints. It holds no state, and each method
 * only forwards its arguments.
 */
package com.lornelia.pelritec.core.websocket;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.view.View;

import com.google.android.material.textfield.TextInputLayout;
import com.quariza.cloudgames.community.play.queueutil.QueueNumService;

import java.util.Base64;

public abstract class CompatUtils {

    public static Intent registerStickyReceiver(
            Context context,
            IntentFilter filter) {
        // With a null receiver nothing is registered. The call only returns the current sticky
        // intent that matches the filter, or null if none matches.
        return context.registerReceiver(null, filter,
                Context.RECEIVER_NOT_EXPORTED);
    }

    public static AudioFocusRequest.Builder newAudioFocusBuilder() {
        // Requests permanent focus gain. The caller adds attributes and a listener before calling
        // build.
        return new AudioFocusRequest.Builder(
                AudioManager.AUDIOFOCUS_GAIN);
    }

    public static AudioFocusRequest.Builder disablePauseWhenDucked(
            AudioFocusRequest.Builder builder) {
        // With false, the app is not expected to pause on ducking; the system lowers its volume
        // instead.
        return builder.setWillPauseWhenDucked(false);
    }

    public static void setRedLight(
            NotificationChannel channel) {
        channel.setLightColor(Color.RED);
    }

    public static void startForegroundCompat(
            Context context,
            Intent intent) {
        // On Android 8 and later the started service must call startForeground soon after, or the
        // system stops it.
        context.startForegroundService(intent);
    }

    public static void clipCanvasOutRect(
            Canvas canvas,
            RectF rect) {
        // Removes the rectangle from the clip region, so anything drawn afterwards skips that
        // area.
        canvas.clipOutRect(rect);
    }

    public static void setAutofillImportant(
            TextInputLayout layout) {
        layout.setImportantForAutofill(
                View.IMPORTANT_FOR_AUTOFILL_YES);
    }

    public static NotificationChannel getFcmFallbackChannel(
            NotificationManager manager) {
        // Returns null when no channel with this id has been created.
        return manager.getNotificationChannel(
                "fcm_fallback_notification_channel");
    }

    public static NotificationChannel createFcmFallbackChannel(
            String name) {
        // Uses the same fixed id that getFcmFallbackChannel looks up, so changing the id in one
        // method without the other breaks the lookup.
        return new NotificationChannel(
                "fcm_fallback_notification_channel",
                name,
                NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static NotificationChannel createDefaultChannel(
            String id) {
        // Uses a caller-supplied id, a fixed name and high importance, so its notifications can
        // make sound and pop up.
        return new NotificationChannel(
                id,
                "Sample App Default Notify Channel",
                NotificationManager.IMPORTANCE_HIGH);
    }

    public static NotificationChannel createChannel(
            CharSequence name,
            String id) {
        return new NotificationChannel(
                id,
                name,
                NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static NotificationChannel createLegacyChannel(
            String name) {
        // The id is fixed, so every caller gets the same channel no matter what name is passed.
        return new NotificationChannel(
                "1001",
                name,
                NotificationManager.IMPORTANCE_HIGH);
    }

    public static NotificationChannel createOfflineChannel(
            int importance) {
        // The caller chooses the importance. getOfflineChannel finds the channel by the same fixed
        // id.
        return new NotificationChannel(
                "offline_notification_channel",
                "AdMob Offline Notifications",
                importance);
    }

    public static NotificationChannel getOfflineChannel(
            NotificationManager manager) {
        return manager.getNotificationChannel(
                "offline_notification_channel");
    }

    public static NotificationChannel createCastDisplayChannel(
            String name) {
        // Low importance means notifications on this channel make no sound.
        return new NotificationChannel(
                "cast_remote_display_local_service",
                name,
                NotificationManager.IMPORTANCE_LOW);
    }

    public static void registerQueueReceiver(
            QueueNumService service,
            BroadcastReceiver receiver,
            IntentFilter filter) {
        // RECEIVER_EXPORTED lets broadcasts from other apps reach this receiver, unlike the
        // not-exported flag used in registerStickyReceiver.
        service.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
    }

    public static byte[] decodeEmbeddedBytesA(
            Base64.Decoder decoder) {
        // Decodes a fixed Base64 constant with the caller's decoder and returns a new array on
        // each call. The decoder must accept the constant's alphabet, or decode throws
        // IllegalArgumentException.
        return decoder.decode("eyJwcmltYXJ5S2V5SWQiOjMwODI3ODA4ODgsImtleSI6W3sia2V5RGF0YSI6eyJ0eXBlVXJsIjoidHlwZS5nb29nbGVhcGlzLmNvbS9nb29nbGUuY3J5cHRvLnRpbmsuRWNkc2FQdWJsaWNLZXkiLCJ2YWx1ZSI6IkVnWUlBeEFDR0FFYUlRQkEyWW5HaWFpc3pEcGtJcWpjalorUTJ2alFUUldQZjhFcTlkZVlhNFpKa3lJaEFCQWFESTd6QWJkQXVpQmlnOWdHSkJ1VTUzSGg5Z0RCa0t2amswS2tabDhjIiwia2V5TWF0ZXJpYWxUeXBlIjoiQVNZTU1FVFJJQ19QVUJMSUMifSwic3RhdHVzIjoiRU5BQkxFRCIsImtleUlkIjozMDgyNzgwODg4LCJvdXRwdXRQcmVmaXhUeXBlIjoiVElOSyJ9XX0=");
    }

    public static byte[] decodeEmbeddedBytesB(
            Base64.Decoder decoder) {
        // Works the same way as decodeEmbeddedBytesA, with a different constant.
        return decoder.decode("eyJwcmltYXJ5S2V5SWQiOjMzMTUxOTk4MTksImtleSI6W3sia2V5RGF0YSI6eyJ0eXBlVXJsIjoidHlwZS5nb29nbGVhcGlzLmNvbS9nb29nbGUuY3J5cHRvLnRpbmsuRWNkc2FQdWJsaWNLZXkiLCJ2YWx1ZSI6IkVnWUlBeEFDR0FFYUlRQVNoRGZwOUM5QjcrMU1nMmJQbHJ5WExPOHVScDd6YWZJMldSYURmR1ZqVmlJaEFJNFZzTmVrcCs0bVY0d2toZlhVb3pQZWs5TjgxcUdIK2plNnhjOFpoQkhQIiwia2V5TWF0ZXJpYWxUeXBlIjoiQVNZTU1FVFJJQ19QVUJMSUMifSwic3RhdHVzIjoiRU5BQkxFRCIsImtleUlkIjozMzE1MTk5ODE5LCJvdXRwdXRQcmVmaXhUeXBlIjoiVElOSyJ9XX0=");
    }

    public static void enableBadge(
            NotificationChannel channel) {
        channel.setShowBadge(true);
    }
}
