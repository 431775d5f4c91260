/*
 * Immutable settings for an event store: load batch size, critical-section entry timeout, per-row
 * blob byte limit, total storage byte limit and cleanup age. Equality and hashing cover all five
 * fields, and toString lists them.
 */
package app.store.event;

import util.LogFormatter;

public final class EventStoreConfig {
    /**
     * The arguments are positional: loadBatchSize 200, timeout 10000, blob limit 80 * 1024 = 81920
     * bytes, storage limit 10485760 bytes (10 * 1024 * 1024), and cleanup age 604800000.
     */
    public static final EventStoreConfig DEFAULT = new EventStoreConfig(200, 10000, 80 * 1024, 10485760L, 604800000L);
    public final long eventCleanUpAge;
    public final int maxBlobByteSizePerRow;
    public final long maxStorageSizeInBytes;
    public final int loadBatchSize;
    public final int criticalSectionEnterTimeoutMs;

    /**
     * The parameter order differs from the field order, so callers must follow this signature, not
     * the field declarations.
     */
    public EventStoreConfig(int loadBatchSize, int criticalSectionEnterTimeoutMs, int maxBlobByteSizePerRow, long maxStorageSizeInBytes, long eventCleanUpAge) {
        this.maxStorageSizeInBytes = maxStorageSizeInBytes;
        this.loadBatchSize = loadBatchSize;
        this.criticalSectionEnterTimeoutMs = criticalSectionEnterTimeoutMs;
        this.eventCleanUpAge = eventCleanUpAge;
        this.maxBlobByteSizePerRow = maxBlobByteSizePerRow;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) return true;
        if (obj instanceof EventStoreConfig) {
            EventStoreConfig that = (EventStoreConfig) obj;
            return this.maxStorageSizeInBytes == that.maxStorageSizeInBytes &&
                    this.loadBatchSize == that.loadBatchSize &&
                    this.criticalSectionEnterTimeoutMs == that.criticalSectionEnterTimeoutMs &&
                    this.eventCleanUpAge == that.eventCleanUpAge &&
                    this.maxBlobByteSizePerRow == that.maxBlobByteSizePerRow;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each long is folded into an int by XORing its high and low halves. For 10485760 the high
        // half is 0, so it folds to 10485760.
        long storageSize = this.maxStorageSizeInBytes;
        // Fields are mixed in the same order that equals compares them. Each step multiplies by
        // 1000003 and XORs in the next value, so equal configs hash alike.
        int hash = ((((int) (storageSize ^ (storageSize >>> 32)) ^ 1000003) * 1000003 ^ this.loadBatchSize) * 1000003 ^ this.criticalSectionEnterTimeoutMs) * 1000003
                ^ (int) (this.eventCleanUpAge ^ (this.eventCleanUpAge >>> 32));
        return (hash * 1000003) ^ this.maxBlobByteSizePerRow;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("EventStoreConfig{maxStorageSizeInBytes=");
        sb.append(this.maxStorageSizeInBytes);
        sb.append(", loadBatchSize=");
        sb.append(this.loadBatchSize);
        sb.append(", criticalSectionEnterTimeoutMs=");
        sb.append(this.criticalSectionEnterTimeoutMs);
        sb.append(", eventCleanUpAge=");
        sb.append(this.eventCleanUpAge);
        sb.append(", maxBlobByteSizePerRow=");
        // LogFormatter.appendAndBuild receives the last field, the closing brace and the builder,
        // and its result is returned as the string.
        return LogFormatter.appendAndBuild(this.maxBlobByteSizePerRow, "}", sb);
    }
}
