// Stand-in for a piece of the network-acceleration SDK "saott" (a closed vendor AAR, not on any public
// registry; most of it is in the tree as source under com/huawei/saott, these classes are missing): the result of a network evaluation (team type and the evaluated server).
package com.huawei.saott.assessment;

public interface EvalCallback {
    void onResult(String teamType, String evalDestinationIp);
}
