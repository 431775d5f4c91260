package com.huawei.saott.model;

/**
 * The evaluation task the server hands out (fastjson bean of getEvalTask's Result). The defaults
 * are what a new AssessConfig() fallback carries: team "C" (plain acceleration, no evaluation),
 * one upload a minute.
 */
public class AssessConfig {
    public String teamType = "C";
    public EvalTaskConfig evalTaskConfig = new EvalTaskConfig();

    public static class EvalTaskConfig {
        /** Seconds between two uploads of the sampled records. */
        public String samplePeriod = "60";
        /** How many uploads one evaluation task makes. */
        public String sampleTimes = "5";
        public String evalTaskId = "";
    }
}
