/*
 * Parses a typed schedule from JSON and picks the item that applies to a ymd value. fromJson reads
 * "type_id" and the "variations" array, and parseItems turns each object in that array into a
 * UriScheduleItem, keeping array order. getItem relies on that order to pick the right item.
 */
package schedule;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Contract;

import app.json.wrapper.Instant;
import app.json.wrapper.JsonArrayApi;

@AnyThread
public final class TypedSchedule implements Schedule {
    public final @NonNull String typeId;
    public final @NonNull ScheduleItem[] items;

    public TypedSchedule(
            @NonNull String typeId,
            @NonNull ScheduleItem[] items
    ) {
        this.typeId = typeId;
        this.items = items;
    }

    /**
     * Returns a schedule with an empty type id and no items, so getItem returns null for every
     * input.
     */
    public @NonNull @Contract(pure = true, value = " -> new") static Schedule empty() {
        return new TypedSchedule();
    }

    public TypedSchedule() {
        typeId = "";
        items = new ScheduleItem[0];
    }

    public @NonNull @Contract("_ -> new") static Schedule fromJson(
            final @NonNull Instant json
    ) {
        return new TypedSchedule(
                json.getString("type_id", ""),
                parseItems(json.getArray("variations", true))
        );
    }

    /**
     * Entries for which getObject returns null are skipped, so the result can be shorter than the
     * JSON array; the rest keep their order.
     */
    public static @NonNull ScheduleItem[] parseItems(final @NonNull JsonArrayApi array) {
        final List<ScheduleItem> result = new ArrayList<>();

        for (int i = 0; i < array.length(); ++i) {
            final Instant obj = array.getObject(i, false);
            if (obj == null) continue;
            result.add(UriScheduleItem.fromJson(obj));
        }

        return result.toArray(new ScheduleItem[0]);
    }

    @Override public @NonNull @Contract(pure = true) String getTypeId() {
        return typeId;
    }

    // Items are ordered by start date; the latest one that has started wins
    @Override public @Nullable ScheduleItem getItem(int ymd) {
        // Scanning from the end returns the last item whose start is at or below ymd: with starts
        // 100 and 200, ymd 150 gets the first item, 250 gets the second, and 50 gets null.
        for (int i = items.length - 1; i >= 0; --i) {
            final ScheduleItem item = items[i];
            if (ymd >= item.getStartYmd()) {
                return item;
            }
        }

        return null;
    }
}
