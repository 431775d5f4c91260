/*
 * The host app's analytics hook that DLAnalysisAgent forwards its calls to once init gives it one.
 */
package com.lornelia.games.analysis;

import android.content.Context;

import java.util.Map;

public interface IDlAnalysisAgent {

    void AnalysysTrack(Context context, String eventName);

    void AnalysysTrack(Context context, String eventName, Map<String, Object> properties);

    void AnalysysFlush(Context context);

    void AnalysysProfileSet(Context context, Map<String, Object> profile);

    void UMMobclickAgentOnResume(Context context);

    void UMMobclickAgentOnPause(Context context);

    void UMMobclickAgentOnEvent(Context context, String eventName);
}
