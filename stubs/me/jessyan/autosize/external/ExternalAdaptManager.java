// Stand-in for AndroidAutoSize's ExternalAdaptManager: per-activity-class adapt infos.
package me.jessyan.autosize.external;

import java.util.HashMap;
import java.util.Map;

public class ExternalAdaptManager {
    private final Map<String, ExternalAdaptInfo> adaptInfos = new HashMap<>();

    public synchronized ExternalAdaptManager addExternalAdaptInfoOfActivity(Class<?> activityClass, ExternalAdaptInfo info) {
        adaptInfos.put(activityClass.getCanonicalName(), info);
        return this;
    }

    public synchronized ExternalAdaptInfo getExternalAdaptInfoOfActivity(Class<?> activityClass) {
        return adaptInfos.get(activityClass.getCanonicalName());
    }
}
