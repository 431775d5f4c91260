package app.measurement;

/**
 * Flags accessor.
 *
 */
public final class FeatureFlags2 implements FlagsProvider {

  public static final FeatureFlags2 INSTANCE = new FeatureFlags2();

  public final FlagsProvider supplier;

  public FeatureFlags2() {

    FlagsProvider supplier = FlagsFactory.ofInstance(
        new DefaultFeatureFlagState());
    // get() goes through the memoized supplier, so the state wrapped by ofInstance is reused on
    // every call.
    this.supplier = FlagsFactory.memoize(supplier);
  }

  /**
   * Returns the value of the flag held by the shared instance.
   */
  public static boolean isEnabled() {
    // Always reads through the shared INSTANCE.
    return INSTANCE.get().isEnabled();
  }

  @Override
  public FeatureFlagState get() {
      return (FeatureFlagState) supplier.get();
  }
}
