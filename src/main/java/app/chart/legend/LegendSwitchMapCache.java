/*
 * Fills three static lookup arrays for the Legend orientation, horizontal alignment and vertical
 * alignment enums. They are indexed by ordinal and hold case numbers starting at 1. Code switching
 * on one of these enums looks up table[constant.ordinal()] and branches on that number; 0 means
 * the constant has no listed case.
 */
package app.chart.legend;

import com.github.mikephil.chart.components.Legend;

// Ordinal lookup tables for switches over the legend enums.
public abstract class LegendSwitchMapCache {
    /**
     * Lengths come from values() when the class initializes, so they match whichever Legend enum
     * is loaded.
     */
    public static final int[] $SwitchMap$com$github$mikephil$chart$components$Legend$LegendOrientation = new int[Legend.LegendOrientation.values().length];
    public static final int[] $SwitchMap$com$github$mikephil$chart$components$Legend$LegendHorizontalAlignment;
    public static final int[] $SwitchMap$com$github$mikephil$chart$components$Legend$LegendVerticalAlignment;

    static {
        // A missing constant raises NoSuchFieldError, which is swallowed so the remaining entries
        // still fill and that slot stays 0.
        try {
            // VERTICAL becomes case 1 and HORIZONTAL case 2.
            $SwitchMap$com$github$mikephil$chart$components$Legend$LegendOrientation[Legend.LegendOrientation.VERTICAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$github$mikephil$chart$components$Legend$LegendOrientation[Legend.LegendOrientation.HORIZONTAL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        // LEFT, RIGHT and CENTER take cases 1, 2 and 3 in that order.
        $SwitchMap$com$github$mikephil$chart$components$Legend$LegendHorizontalAlignment = new int[Legend.LegendHorizontalAlignment.values().length];
        try {
            $SwitchMap$com$github$mikephil$chart$components$Legend$LegendHorizontalAlignment[Legend.LegendHorizontalAlignment.LEFT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$github$mikephil$chart$components$Legend$LegendHorizontalAlignment[Legend.LegendHorizontalAlignment.RIGHT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$github$mikephil$chart$components$Legend$LegendHorizontalAlignment[Legend.LegendHorizontalAlignment.CENTER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        // TOP is case 1 and BOTTOM is case 2.
        $SwitchMap$com$github$mikephil$chart$components$Legend$LegendVerticalAlignment = new int[Legend.LegendVerticalAlignment.values().length];
        try {
            $SwitchMap$com$github$mikephil$chart$components$Legend$LegendVerticalAlignment[Legend.LegendVerticalAlignment.TOP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$github$mikephil$chart$components$Legend$LegendVerticalAlignment[Legend.LegendVerticalAlignment.BOTTOM.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
