package com.huawei.saott.assessment;

import com.huawei.saott.model.AssessConfig;

/**
 * Receives the evaluation task; failure paths pass a default AssessConfig, never null.
 */
public interface AssessCallback {
    void onResult(AssessConfig config);
}
