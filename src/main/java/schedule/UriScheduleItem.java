/*
 * Schedule item built from JSON, keeping its start as the raw "start_ymd" string and its URIs
 * converted from the "urls" array.
 */
package schedule;

import android.net.Uri;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

import org.jetbrains.annotations.Contract;

import util.StringUtil;

import app.json.wrapper.Instant;

@AnyThread
public final class UriScheduleItem implements ScheduleItem {
    public final @NonNull String startDate;
    public final @NonNull Uri[] uris;

    public @NonNull @Contract("_ -> new") static ScheduleItem fromJson(
            final @NonNull Instant json
    ) {
        return new UriScheduleItem(
                json.getString("start_ymd", ""),
                StringUtil.toUriArray(json.getArray("urls", true))
        );
    }

    public UriScheduleItem(final @NonNull String startDate, final @NonNull Uri[] uris) {
        this.startDate = startDate;
        this.uris = uris;
    }

    @Override public @NonNull @Contract(pure = true) Uri[] getUris() {
        return uris;
    }

    /**
     * Parses startDate on every call, with 0 as the default, and TypedSchedule.getItem compares
     * each ymd against this value.
     */
    @Override public @Contract(pure = true) int getStartYmd() {
        return StringUtil.optInt(startDate, 0);
    }
}
