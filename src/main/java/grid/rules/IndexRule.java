/*
 * Decides whether an item matches from its position alone, without using layout geometry.
 */
package grid.rules;

import androidx.annotation.IntRange;

public interface IndexRule {
    boolean matchesIndex(@IntRange(from = 0, to = Long.MAX_VALUE) int index);
}
