/*
 * Keeps a sliding window of the latest speed samples and summarises them as max, min and average.
 * A shared lazily made instance serves by default, and separate instances can also be built. Each
 * method is synchronized on the instance.
 */
package app.speedtest;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

class SpeedSamples {

    private ArrayList<Float> samples;
    private static NumberFormat formatter = NumberFormat.getNumberInstance(Locale.US);
    private static SpeedSamples instance = null;

    public static SpeedSamples getInstance() {
        if (instance == null) {
            instance = new SpeedSamples();
        }
        return instance;
    }

    SpeedSamples(){

        samples = new ArrayList<Float>();
    }

    /**
     * Once 60 samples are held, the oldest is dropped before the new one is added.
     */
    public synchronized void addSample(float sample) {
        if (samples != null) {
            // keep at most the 60 latest samples
            if (samples.size() == 60) {
                samples.remove(0);
            }
            samples.add(sample);
        }
    }

    public synchronized void clear() {
        if (samples != null) {
            samples.clear();
        }
    }

    /**
     * Returns [max, min, average]. Min starts at 100, so an empty window gives [0, 100, 0], and
     * samples that are all above 100 still report a min of 100.
     */
    public synchronized Float[] getStats() {
        float max = 0.0F;
        float min = 100.0F;
        float average = 0.0F;

        for(int sum = 0; sum < samples.size(); ++sum) {
            if(((Float)samples.get(sum)).floatValue() > max) {
                max = ((Float)samples.get(sum)).floatValue();
            }

            if(((Float)samples.get(sum)).floatValue() < min) {
                min = ((Float)samples.get(sum)).floatValue();
            }

            average += ((Float)samples.get(sum)).floatValue();
        }

        if(samples.size() > 0 && average > 0.0F) {
            // The mean is rounded through a US number format that keeps at most three fraction
            // digits. For example, samples 1, 2 and 4 give 7/3, which is formatted as "2.333".
            average = Float.parseFloat(formatter.format((double)((float)average / (float)samples.size())));
        }

        return new Float[]{Float.valueOf(max), Float.valueOf(min), Float.valueOf(average)};
    }

}
