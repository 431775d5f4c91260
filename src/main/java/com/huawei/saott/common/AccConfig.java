/*
 * Carries the acceleration settings that AccConfigManager parses from the server's Result with
 * fastjson. The field initializers act as defaults, and a default-constructed instance is what
 * callers receive when fetching fails.
 */
package com.huawei.saott.common;

import com.huawei.saott.measure.SessionDescriptor;

import java.util.ArrayList;
import java.util.List;

public class AccConfig {
    public boolean accByNetworkStatusTrueSetCtrl = true;
    public boolean accByNetworkStatusFalseSetCtrl = false;
    public int accelMode = 3;
    public int bandwidthAPMMethod = 1;
    public String expReportUrl = "https://203.0.113.10:5006/eturbo/snac/v1/apmReportSpeedResult";
    public int domainExtractsPolicy = 1;
    public int singleAccMaxIpForbidPolicy = 1;
    /**
     * Seconds the cached config stays fresh. 30 * 60 = 1800, which AccConfigManager multiplies by
     * 1000 for a 1,800,000 ms window.
     */
    public int update_duration = 30 * 60;
    public int socketTimeoutTime = 8;
    public String Partner_ID;
    public String dpuServer;

    public DelayServer testServerUrl = new DelayServer();

    public BandwidthConfig bandwidthConfig = new BandwidthConfig();
    public boolean isErrcodeReport = true;
    public List<SessionDescriptor> upErrorCodeConfig = new ArrayList<>();
    public ApmDetailConfig ampDetailConfig = new ApmDetailConfig();
    public boolean isDialTest = false;
    public int dialDuration = 120;
    /**
     * These inner classes are non-static, so each instance is tied to its enclosing AccConfig.
     */
    public class DelayServer {
        public String delayServer = "https://203.0.113.20/v1/delaytestservers";
        public String bwServer = "https://203.0.113.20/v1/bwtestservers";
    }

    public class BandwidthConfig {
        public int samplePeriod = 1;
        public int sampleTime = 4;
        public int sampleGateway = 4;
    }

    public class ApmDetailConfig {
        public boolean isApmDetailed = false;
        public String apmReportUrl = "https://203.0.113.30:5006/eturbo/snac/v2/reportExperienceXdr";
        public int apmUpDuration = 300;
        public int bandwidthDelayDuration = 2;

    }
}
