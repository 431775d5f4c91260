/*
 * Settings object for the acceleration feature: AccelerateConfigLoader fills it from the server's
 * Result JSON, and hands out a freshly constructed one whenever a fetch fails, so the
 * constructor's values are the fallback behaviour.
 */
package app.accelerate;

import java.util.ArrayList;
import java.util.List;

public class AccelerateConfig {
    public boolean speedTestEnabled;
    public String serverUrl;
    public String reserved;
    public boolean enabled;
    public boolean debugMode;
    public int retryCount;
    public int pingCount;
    public String reportUrl;
    public int mode;
    public int logLevel;
    /**
     * Lifetime of a fetched config in seconds; loadConfig multiplies it by 1000 and compares it
     * with elapsed milliseconds, so 1800 reuses a config for 1,800,000 ms.
     */
    public int cacheSeconds;
    public List<TestItem> testItems;
    public Tuning tuning;
    public int maxThreads;
    public ServerSettings serverSettings;

    public class TestItem{
        public int maxValue;
        public int minValue;
    }

    public class ServerSettings{
        public boolean enabled = false;
        public String xdrReportUrl = "https://203.0.113.2:5006/eturbo/snac/v2/reportExperienceXdr";
        public int timeoutSeconds = 300;
        public int retryTimes = 2;
    }

    public class ExtraSettings{}

    public class Tuning{
        public int threadCount = 1;
        public int bufferSize = 4;
        public int windowSize = 4;
    }

    /**
     * serverUrl stays null here, so a default config never changes the loader's base URL.
     */
    public AccelerateConfig() {
        enabled = true;
        debugMode = false;
        retryCount = 3;
        pingCount = 1;
        reportUrl = "https://203.0.113.1:5006/eturbo/snac/v1/apmReportSpeedResult";
        mode = 1;
        logLevel = 1;
        cacheSeconds = 1800;
        new ExtraSettings();
        tuning = new Tuning();
        speedTestEnabled = true;
        maxThreads = 8;
        testItems = new ArrayList<>();
        serverSettings = new ServerSettings();
    }
}
