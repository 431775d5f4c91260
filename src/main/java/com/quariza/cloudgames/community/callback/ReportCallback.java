package com.quariza.cloudgames.community.callback;

/**
 * @Description: 回调
 */
public interface ReportCallback {
    /**
     * report
     */
    void onReport(String reportTxt);
}
