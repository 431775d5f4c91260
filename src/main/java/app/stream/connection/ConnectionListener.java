/*
 * What a stream session's owner answers to while its connection runs. AssistantListener narrows it
 * for AccountAssistant; GamePresenter implements it and StatsRefreshTask cancels the presenter's
 * posted delayed task through it.
 */
package app.stream.connection;

public interface ConnectionListener {
    /** Removes the delayed task posted for the connection, if any, so it cannot run later. */
    void cancelDelayedTask();
}
