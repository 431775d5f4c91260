package acceleration;

import android.content.Context;
import android.text.TextUtils;

import app.accelerate.AccelerateConstants;

import model.MediaComponent;

import net.alletec.Logger;
import net.alletec.PrefsStore;

import java.util.ArrayList;

/**
 * Entry point for the acceleration SDK.
 *
 */
public final class AccelerationSDK {

    // Field to hold the application context
    public Context context;

    /**
     * Static nested class for singleton instance.
     */
    public static class InstanceHolder {
        /**
         * Created when InstanceHolder is first initialized. JVM class initialization runs once, so
         * this creation needs no locking.
         */
        public static final AccelerationSDK INSTANCE = new AccelerationSDK();

        /**
         * Returns the singleton instance.
         * @return the singleton instance of AccelerationSDK
         */
        public static AccelerationSDK getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Returns the singleton instance of AccelerationSDK.
     * This method provides a global point of access to the instance.
     *
     * @return the singleton instance of AccelerationSDK
     */
    public static AccelerationSDK getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Returns the application context stored during acceleration setup.
     *
     * @return The application context associated with the SDK
     */
    public Context getContext() {
        return context;
    }

    /**
     * Initiates the acceleration process.
     *
     * @param currentContext        The application context
     * @param authenticationKey     The authentication token
     * @param authenticationSecret  The secret associated with the authentication
     * @param partnerApplicationId  The partner application's ID
     * @param isAccelerationEnabled Flag selecting which configuration switch decides the bandwidth test
     * @param mediaComponents       List of media components with domains targeted for acceleration
     * @param accelCallback         Callback to handle events or errors during setup
     */
    public void startAcceleration(Context currentContext, String authenticationKey, String authenticationSecret, String partnerApplicationId,
                                  boolean isAccelerationEnabled, ArrayList<MediaComponent> mediaComponents, AccelCallback accelCallback) {
        // Check if the callback is valid.
        if (accelCallback == null) {
            // Without a callback no failure can be reported, so the call only logs and returns.
            Logger.info("AccelerationSDK", "The startAccelerationCallBack is null");
            return;
        }

        // Verify if context is provided.
        if (currentContext == null) {
            Logger.info("AccelerationSDK", "The context is empty");

            AccelCallback accelerationCallback = accelCallback;
            String reason = "The context is empty";
            // Every validation failure in this method reports status 11001; only the message tells
            // the causes apart.
            int status = 11001;

            accelerationCallback.onFailure(status, reason);
            return;
        }

        // Store the context.
        this.context = currentContext;

        // Fetch server environment configuration.
        String serverEnvironment = PrefsStore.getString(currentContext, "config", "baseurl");
        Logger.info("AccelerationSDK", "server ip environment: " + serverEnvironment);

        // Set the base URL if provided.
        if (!TextUtils.isEmpty(serverEnvironment)) {
            // The stored base URL replaces the global default before any credential is checked, so
            // it applies even when this call then fails validation. An empty or missing preference
            // keeps the current value.
            AccelerateConstants.baseUrl = serverEnvironment;
        }

        // Validate authentication key.
        if (TextUtils.isEmpty(authenticationKey)) {
            Logger.info("AccelerationSDK", "AuthName is Empty");
            // Checks run in a fixed order: key, secret, app id, then media components. Only the
            // first failing check is reported.
            accelCallback.onFailure(11001, "The AuthName is empty");
            return;
        }

        // Validate authentication secret.
        if (TextUtils.isEmpty(authenticationSecret)) {
            Logger.info("AccelerationSDK", "AuthPass is Empty");
            accelCallback.onFailure(11001, "The AuthPass is empty");
            return;
        }

        // Validate partner application ID.
        if (TextUtils.isEmpty(partnerApplicationId)) {
            Logger.info("AccelerationSDK", "The appId is empty");
            accelCallback.onFailure(11001, "The appid is empty");
            return;
        }

        // Validate media components.
        if (mediaComponents == null || mediaComponents.isEmpty()) {
            // A null or empty list is rejected here because the implementation reads element 0 of
            // this list without checking.
            Logger.info("AccelerationSDK", "The mediaComponents is empty");
            accelCallback.onFailure(11001, "The mediaComponents is empty");
            return;
        }

        // Start the actual acceleration with all provided parameters.
        AccelerationImpl.getInstance().startAcceleration(currentContext, authenticationKey, authenticationSecret, partnerApplicationId, isAccelerationEnabled, mediaComponents, accelCallback);
    }

    public AccelerationSDK() {
    }


}
