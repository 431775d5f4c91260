/*
 * Adapts MeasurementService to the MeasurementApi interface by handing each interface method to
 * the same-named service method with the same arguments and returning its result unchanged. The
 * forwarder keeps no state beyond the delegate, so listener registration, user properties and
 * screen tracking all live in the service.
 */
package app.analytics.bridge;

import android.os.Bundle;

import androidx.annotation.Nullable;

import app.measurement.MeasurementService;

import java.util.List;
import java.util.Map;

import app.measurement.api.MeasurementEventListener;
import app.measurement.api.MeasurementApi;

/**
 * Delegates the {@link MeasurementApi} calls to a {@link MeasurementService}.
 */
public final class MeasurementForwarder implements MeasurementApi {

    /**
     * Fixed at construction; every call goes through it, so a null delegate fails on the first
     * call.
     */
    public final MeasurementService delegate;

    public MeasurementForwarder(MeasurementService delegate) {
        this.delegate = delegate;
    }

    /**
     * The raw List is returned as the service produces it; null package and type are passed
     * through rather than checked here.
     */
    @Override
    public List getConditionalUserProperties(
            @Nullable String packageName, @Nullable String type) {
        return delegate.getConditionalUserProperties(packageName, type);
    }

    @Nullable
    @Override
    public String getCurrentScreenClass() {
        return delegate.getCurrentScreenClass();
    }

    @Nullable
    @Override
    public String getCurrentScreenName() {
        return delegate.getCurrentScreenName();
    }

    @Nullable
    @Override
    public String getGmpAppId() {
        return delegate.getGmpAppId();
    }

    @Override
    public int getMaxUserProperties(String packageName) {
        return delegate.getMaxUserProperties(packageName);
    }

    /**
     * includeInternalProperties is passed through without the forwarder acting on it.
     */
    @Override
    public Map getUserProperties(
            @Nullable String packageName, @Nullable String type, boolean includeInternalProperties) {
        return delegate.getUserProperties(packageName, type, includeInternalProperties);
    }

    @Override
    public void logEvent(String packageName, String eventName, Bundle params) {
        delegate.logEvent(packageName, eventName, params);
    }

    /**
     * Listeners are held by the delegate; this forwarder keeps no list of its own.
     */
    @Override
    public void registerOnMeasurementEventListener(MeasurementEventListener listener) {
        delegate.registerOnMeasurementEventListener(listener);
    }

    @Override
    public void setConditionalUserProperty(Bundle conditionalUserProperty) {
        delegate.setConditionalUserProperty(conditionalUserProperty);
    }

    @Override
    public void setCurrentScreen(String screenName) {
        delegate.setCurrentScreen(screenName);
    }

    @Override
    public void setEventParameters(
            String provider, @Nullable String key, @Nullable Bundle value) {
        delegate.setEventParameters(provider, key, value);
    }

    @Override
    public void setUserPropertyNull(String origin) {
        delegate.setUserPropertyNull(origin);
    }

    @Override
    public void unregisterOnMeasurementEventListener(MeasurementEventListener listener) {
        delegate.unregisterOnMeasurementEventListener(listener);
    }

    /**
     * Each id comes from the delegate; the forwarder adds no numbering of its own.
     */
    @Override
    public long generateEventId() {
        return delegate.generateEventId();
    }

    /**
     * A null result is passed back as-is, so callers must handle null.
     */
    @Nullable
    @Override
    public String getAppInstanceId() {
        return delegate.getAppInstanceId();
    }
}
