/*
 * A single lazily created instance that passes tracking, profile, flush and session calls to
 * whatever IDlAnalysisAgent was last given to init. Until init receives a non-null agent, every
 * call returns without doing anything, so callers never need to check for setup.
 */
package com.lornelia.games.analysis;

import android.content.Context;

import java.util.Map;

/**
 * Forwards analytics calls to the configured {@link IDlAnalysisAgent}, if any.
 */
public class DLAnalysisAgent {

    private DLAnalysisAgent() {
    }

    public static DLAnalysisAgent getInstance() {
        return AgentHolder.instance;
    }

    /**
     * Holder idiom: the instance is created the first time getInstance touches this class, and
     * class initialization guarantees it is created exactly once.
     */
    private static class AgentHolder {
        static final DLAnalysisAgent instance = new DLAnalysisAgent();
    }

    /**
     * This is a plain field with no synchronization. Any later call to init replaces the agent,
     * and passing null turns forwarding off again.
     */
    private IDlAnalysisAgent mIDlAnalysisAgent;

    public void init(IDlAnalysisAgent mAgent) {
        mIDlAnalysisAgent = mAgent;
    }

    /**
     * Every forwarding method follows the same pattern: read the field, and if it is non-null,
     * pass the context and arguments straight through to the same-named method.
     */
    public void AnalysysTrack(Context context, String eventName) {
        if (mIDlAnalysisAgent != null) {
            mIDlAnalysisAgent.AnalysysTrack(context, eventName);
        }
    }

    public void AnalysysTrack(Context context, String eventName, Map<String, Object> properties) {
        if (mIDlAnalysisAgent != null) {
            mIDlAnalysisAgent.AnalysysTrack(context, eventName, properties);
        }
    }
    public  void AnalysysFlush(Context context){
        if (mIDlAnalysisAgent != null) {
            mIDlAnalysisAgent.AnalysysFlush(context);
        }
    }
    public  void AnalysysProfileSet(Context context, Map<String, Object> profile){
            if (mIDlAnalysisAgent != null) {
                mIDlAnalysisAgent.AnalysysProfileSet(context,profile);
            }
    }


    /**
     * The session methods for resume and pause forward only the context, so any pairing of resume
     * and pause calls is left to the caller.
     */
    public void UMMobclickAgentOnResume(Context context) {
        if (mIDlAnalysisAgent != null) {
            mIDlAnalysisAgent.UMMobclickAgentOnResume(context);
        }
    }

    public void UMMobclickAgentOnPause(Context context) {
        if (mIDlAnalysisAgent != null) {
            mIDlAnalysisAgent.UMMobclickAgentOnPause(context);
        }
    }
    public void UMMobclickAgentOnEvent(Context context,String eventName) {
        if (mIDlAnalysisAgent != null) {
            mIDlAnalysisAgent.UMMobclickAgentOnEvent(context,eventName);
        }
    }
}
