package com.huawei.saott.assessment;

/**
 * Outcome of the evaluation set-up: the team the device was put in ("A", "B" or "C") and the
 * address of the server it measures against.
 */
public interface EvalCallback {
    void onResult(String teamType, String evalDestinationIp);
}
