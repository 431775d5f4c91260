/*
 * Schedule contract: a type id and the item, if any, for a ymd.
 */
package schedule;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@AnyThread
public interface Schedule {
    @NonNull String getTypeId();
    @Nullable ScheduleItem getItem(int ymd);
}
