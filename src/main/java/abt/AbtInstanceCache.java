package abt;

import android.content.Context;

import androidx.annotation.GuardedBy;
import androidx.annotation.VisibleForTesting;

import com.google.firebase.abt.FirebaseABTesting;

import analytics.AnalyticsConnector;
import inject.Provider;

import java.util.HashMap;
import java.util.Map;

/**
 * AbtInstanceCache is used to create new FirebaseABTesting instances and cache them for multiple uses.
 */
public class AbtInstanceCache {

  // synchronization makes sure that we always have just one instance created per tag.
  @GuardedBy("this")
  public final Map<String, FirebaseABTesting> instances = new HashMap<>();

  public final Context context;
  public final Provider<AnalyticsConnector> analyticsProvider;

  @VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
  public AbtInstanceCache(Context context, Provider<AnalyticsConnector> analyticsProvider) {
    this.context = context;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Kept as a separate factory method so tests can substitute instance creation.
   */
  @VisibleForTesting
  public FirebaseABTesting createInstance(String referrerInstanceTag) {
    return new FirebaseABTesting(context, analyticsProvider, referrerInstanceTag);
  }

  /**
   * Synchronized so that concurrent callers with the same tag share one instance. A null tag is
   * accepted, because HashMap allows a null key.
   */
  public synchronized FirebaseABTesting getInstance(String referrerInstanceTag) {
    if (!instances.containsKey(referrerInstanceTag)) {
      instances.put(referrerInstanceTag, createInstance(referrerInstanceTag));
    }

    return instances.get(referrerInstanceTag);
  }
}
