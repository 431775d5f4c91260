// Stand-in for a piece of the network-acceleration SDK "saott" (a closed vendor AAR, not on any public
// registry; most of it is in the tree as source under com/huawei/saott, these classes are missing): the evaluation task (fastjson bean). Defaults are those AssessUtils starts with: team "C",
// a sample every 60 s, 3 samples.
package com.huawei.saott.model;

public class AssessConfig {
    public String teamType = "C";
    public EvalTaskConfig evalTaskConfig = new EvalTaskConfig();

    public static class EvalTaskConfig {
        public String evalTaskId = "";
        public String samplePeriod = "60";
        public String sampleTimes = "3";
    }
}
