// Stand-in for a piece of the network-acceleration SDK "saott" (a closed vendor AAR, not on any public
// registry; most of it is in the tree as source under com/huawei/saott, these classes are missing): the evaluation task fetched from the server.
package com.huawei.saott.assessment;

import com.huawei.saott.model.AssessConfig;

public interface AssessCallback {
    void onResult(AssessConfig config);
}
