/*
 * Declares launch bookkeeping: last launch time, launch and retry counters, a first-launch flag,
 * an update time and attribution, each readable or writable from any thread.
 */
package app.profile;

import androidx.annotation.AnyThread;
import androidx.annotation.Nullable;

import attribution.Attribution;

@AnyThread
public interface LaunchState
        extends Loadable
{

    long getLastLaunchTime();

    void setLastLaunchTime(long time);

    int getRetryCount();

    void setRetryCount(int retryCount);

    long getLaunchCount();

    void setLaunchCount(long launchCount);

    boolean isFirstLaunch();

    void setFirstLaunch(boolean firstLaunch);

    /**
     * Attribution is written here but read back only through getPreviousAttribution; no plain
     * getter for it is declared.
     */
    void setAttribution(@Nullable Attribution attribution);

    @Nullable Attribution getPreviousAttribution();

    long getUpdateTime();

    void setUpdateTime(long updateTime);
}
