/*
 * Gives static access to flag values through one shared instance created during class
 * initialisation. Its delegate comes from passing a new FlagsSource to FlagsFactory.of and
 * wrapping the result with FlagsFactory.wrap. Each static query takes a fresh snapshot from it.
 */
package app.measurement;

public final class FeatureFlags implements FlagsProvider {
    public static final FeatureFlags INSTANCE;
    public final FlagsProvider delegate;

    static {
        INSTANCE = new FeatureFlags();
    }

    public FeatureFlags() {
        FlagsSource flagsSource = new FlagsSource();
        FlagsProvider flagsProvider = FlagsFactory.of(flagsSource);
        this.delegate = FlagsFactory.wrap(flagsProvider);
    }

    // Reads the base flag and always reports true.
    public static boolean ensureInitialized() {
        INSTANCE.getSnapshot().isBaseEnabled();
        return true;
    }

    public static boolean isPrimaryEnabled() {
        return INSTANCE.getSnapshot().isPrimaryEnabled();
    }

    public static boolean isSecondaryEnabled() {
        return INSTANCE.getSnapshot().isSecondaryEnabled();
    }

    public static boolean isTertiaryEnabled() {
        return INSTANCE.getSnapshot().isTertiaryEnabled();
    }

    public static boolean isQuaternaryEnabled() {
        return INSTANCE.getSnapshot().isQuaternaryEnabled();
    }

    @Override
    public final FlagsSnapshot getSnapshot() {
        // The delegate's snapshot is cast, so a provider returning anything other than a
        // FlagsSnapshot throws ClassCastException.
        return (FlagsSnapshot) this.delegate.getSnapshot();
    }
}
