package app.speedtest;

import net.alletec.Logger;
import net.alletec.SpeedCallback;
import net.alletec.ThreadUtils;

import java.util.Arrays;

public class TrafficMonitor {
    private static boolean sampling = false;

    public TrafficMonitor() {
    }

    /**
     * Samples download speed every samplingInterval seconds until testDuration is used up, then
     * passes [max, min, average] to callback on the worker thread. samplingInterval must be
     * positive or the loop never ends. For example, duration 10 and interval 3 sample at counts
     * 10, 7, 4 and 1, giving three samples over about 12 s: the first only sets the baseline, since
     * its speed spans the time since an earlier call.
     */
    public static void sampleSpeed(int testDuration, int samplingInterval, final SpeedCallback callback) {
        if (callback == null) {
            return;
        }

        final int mTestDuration =  testDuration;
        final int mSamplingInterval =  samplingInterval;
        // Clearing first keeps samples from an earlier run out of this result; while sampling
        // runs, this run keeps its own samples so that neither clears or mixes the other's.
        final SpeedSamples samples = sampling ? new SpeedSamples() : SpeedSamples.getInstance();
        samples.clear();

        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                int count = mTestDuration;

                while(count > 0) {
                    try {
                        String[] currentSpeed =  new TrafficStatsReader().readSpeeds();
                        if (count < mTestDuration) {
                            samples.addSample(Float.parseFloat(currentSpeed[0].replace(",", "")));
                        }
                        Logger.log("瞬时带宽 ", currentSpeed[0] + " Mbps ");
                        count -= mSamplingInterval;

                        Thread.sleep((long)(mSamplingInterval * 1000));
                    } catch (Exception e) {
                        Logger.log("getTrafficRunnableException",e.getMessage());
                        break;
                    }
                }

                Float[] speeds = samples.getStats();
                callback.onResult(speeds);
                Logger.log("", "体验速率： " + Arrays.toString(speeds));
            }
        });

    }

    public static boolean isSampling() {
        return sampling;
    }

    /**
     * The first call starts a normal measurement and then keeps sampling in the background while
     * sampling is true. Later calls return the current stats at once without measuring again.
     */
    public static void startSampling(int testDuration, int samplingInterval, final SpeedCallback callback) {
        if (callback == null) {
            return;
        }
        final int mTestDuration =  testDuration;
        final int mSamplingInterval =  samplingInterval;

        if (sampling) {
            Float[] speeds = SpeedSamples.getInstance().getStats();
            callback.onResult(speeds);

        } else {
            sampleSpeed(testDuration, samplingInterval, callback);
            sampling = true;

            ThreadUtils.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Waits out the measurement run so the two loops mostly do not add samples
                        // at the same time.
                        Thread.sleep((long)(mTestDuration * 1000));
                        while (isSampling()) {
                            String[] currentSpeed =  new TrafficStatsReader().readSpeeds();
                            SpeedSamples.getInstance().addSample(Float.parseFloat(currentSpeed[0].replace(",", "")));
                            Logger.log("瞬时带宽 ", currentSpeed[0] + " Mbps ");
                            Thread.sleep((long)(mSamplingInterval * 1000));
                        }
                    } catch (Exception e) {
                        Logger.log("getTrafficRunnableException",e.getMessage());
                    }
                }
            });
        }
    }
}
