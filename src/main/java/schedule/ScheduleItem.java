/*
 * One schedule entry: the URIs it holds and the ymd it starts.
 */
package schedule;

import android.net.Uri;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

@AnyThread
public interface ScheduleItem {
    @NonNull Uri[] getUris();
    int getStartYmd();
}
