/*
 * Keeps a sliding window of up to 60 float samples and reports their maximum, minimum and rounded
 * average. getInstance lazily creates one shared instance, and the public constructor allows
 * separate windows besides it.
 */
package com.huawei.saott.speedtest;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;

public class SpeedSampler {

    public static SpeedSampler instance;
    public static NumberFormat formatter = NumberFormat.getNumberInstance();

    public ArrayList samples;

    public static SpeedSampler getInstance() {
        if (instance == null) {
            instance = new SpeedSampler();
        }
        return instance;
    }

    public SpeedSampler() {
        samples = new ArrayList();
    }

    public void addSample(float sample) {
        if (samples == null) {
            return;
        }
        // At 60 entries the oldest sample is dropped before the new one is added, so the window
        // never grows past 60.
        if (samples.size() == 60) {
            samples.remove(0);
        }
        samples.add(sample);
    }
    
    public void clear() {
        if (samples == null) {
            return;
        }
        samples.clear();
    }

    /**
     * Returns {max, min, average}; min starts at 100 and max at 0, so an empty window gives {0,
     * 100, 0}.
     */
    public Float[] getStatistics() {
        float min = 100;
        float max = 0;
        float ave = 0;

        for (int i = 0; i < samples.size(); i++) {
            if ((float) (samples.get(i)) > max) {
                max = (float) (samples.get(i));
            }
            if ((float) (samples.get(i)) < min) {
                min = (float) (samples.get(i));
            }
            ave += (float) (samples.get(i));
        }
        if (samples.size() > 0 && ave > 0) {
            ave = ave / (samples.size());
            try {
                // Formatting and then parsing with the default-locale formatter rounds the average
                // to that formatter's fraction digits; if parsing fails, the unrounded value
                // stays.
                ave = formatter.parse(formatter.format(ave)).floatValue();
            } catch (ParseException e) {
                // keep the unrounded average
            }
        }
        return new Float[]{max, min, ave};
    }

}
