/*
 * Singleton FlagSet whose flags are KindFilter.FULL_MASK with both excluded masks removed,
 * computed once when the class loads.
 */
package app.scope;

/* Kind flags: the full mask with the two excluded masks cleared. */
public final class CombinedFlags extends FlagSet {

    public static final CombinedFlags INSTANCE = new CombinedFlags();

    public static final int FLAGS;

    static {
        int fullMask = KindFilter.FULL_MASK;
        int primaryExcluded = KindFilter.PRIMARY_EXCLUDED_MASK;
        // A bit survives only if it is set in the full mask and in neither excluded mask.
        int flags = fullMask & ~(primaryExcluded | KindFilter.SECONDARY_EXCLUDED_MASK);
        FLAGS = flags;
    }

    @Override
    public final int getFlags() {
        return FLAGS;
    }
}
