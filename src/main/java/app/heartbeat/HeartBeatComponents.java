/*
 * Offers a component that adds an empty HeartBeatService implementation to the HeartBeatService
 * set.
 */
package app.heartbeat;

import app.components.ReportLogger;

public class HeartBeatComponents {
    public static ReportLogger<?> component() {
        return ReportLogger.intoSet(new HeartBeatService() {}, HeartBeatService.class);
    }
}
