/*
 * Extends MessageOwner to expose performance data: an application info value of type i_2, a
 * network request metric and a gauge metric of type f_2, plus flags for sampling, instrumentation
 * and collection.
 */
package perf;

import com.google.firebase.perf.v1.NetworkRequestMetric;
import com.google.firebase.perf.v1.f_2;
import com.google.firebase.perf.v1.i_2;

import message.MessageOwner;

public interface PerfMetricsSource extends MessageOwner {
  public i_2 getApplicationInfo();

  public NetworkRequestMetric getNetworkRequestMetric();

  public f_2 getGaugeMetric();

  public boolean isSampled();

  public boolean isInstrumentationEnabled();

  public boolean isCollectionEnabled();
}
