/*
 * Mutable set of per-connection settings; StreamConnection fills in activity, listener, config,
 * control port, width, height and refresh rate when it is constructed.
 */
package app.stream.connection;

import android.app.Activity;

import app.pelritec.task.AssistantListener;

public final class ConnectionContext {
    public Activity activity;
    public int controlPort;
    public int height;
    public AssistantListener listener;
    public StreamConfiguration config;
    public int refreshRate;
    public String sessionKey;

    public String serverName;
    public int width;
}
