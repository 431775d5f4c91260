/*
 * Singleton FlagSet whose getFlags always returns 0, so no kind bit matches.
 */
package app.scope;

/* Kind flags that select nothing. */
public final class NoFlags extends FlagSet {

    public static final NoFlags INSTANCE = new NoFlags();

    @Override
    public final int getFlags() {
        return 0;
    }
}
