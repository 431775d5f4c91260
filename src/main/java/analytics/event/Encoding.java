/*
 * Names an encoding with a required string; equality and hashing go by that string alone.
 */
package analytics.event;

import text.LogFormatter;

public final class Encoding {
    public final String name;

    /**
     * A null name throws here at construction, which lets equals and hashCode use name without
     * null checks.
     */
    public Encoding(String str) {
        if (str != null) {
            this.name = str;
            return;
        }
        throw new NullPointerException("name is null");
    }

    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Encoding)) {
            return false;
        }
        return this.name.equals(((Encoding) o).name);
    }

    public final int hashCode() {
        return this.name.hashCode() ^ 1000003;
    }

    public final String toString() {
        return LogFormatter.concat(new StringBuilder("Encoding{name=\""), this.name, "\"}");
    }
}
