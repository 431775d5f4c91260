// Stand-in for a piece of the network-acceleration SDK "saott" (a closed vendor AAR, not on any public
// registry; most of it is in the tree as source under com/huawei/saott, these classes are missing): the result callback of start, query and stop (code 0 and a ticket on success).
package com.huawei.saott;

public interface AccelerationCallBack {
    void onSuccess(int code, String result);

    void onFail(int code, String msg);
}
