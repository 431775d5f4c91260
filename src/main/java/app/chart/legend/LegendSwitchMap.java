/*
 * Builds three static int tables, one per Legend enum (orientation, horizontal alignment, vertical
 * alignment). Each table is indexed by a constant's ordinal and holds a case number from 1 upward.
 * A switch reads table[value.ordinal()] and branches on that number, so the mapping stays correct
 * even if the enum's constants are reordered.
 */
package app.chart.legend;

import com.github.mikephil.chart.components.Legend;

// Ordinal lookup tables for switches over the legend enums.
public abstract class LegendSwitchMap {
    /**
     * Each table is sized from values().length at class load, so entries for constants not listed
     * here stay 0.
     */
    public static final int[] $SwitchMap$com$github$mikephil$chart$components$Legend$LegendOrientation = new int[Legend.LegendOrientation.values().length];
    public static final int[] $SwitchMap$com$github$mikephil$chart$components$Legend$LegendHorizontalAlignment;
    public static final int[] $SwitchMap$com$github$mikephil$chart$components$Legend$LegendVerticalAlignment;

    static {
        // Catching NoSuchFieldError lets class initialization finish when a listed constant is
        // absent from the loaded Legend enum; that slot keeps 0.
        try {
            // VERTICAL maps to case 1 and HORIZONTAL to case 2.
            $SwitchMap$com$github$mikephil$chart$components$Legend$LegendOrientation[Legend.LegendOrientation.VERTICAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$github$mikephil$chart$components$Legend$LegendOrientation[Legend.LegendOrientation.HORIZONTAL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        // LEFT maps to 1, RIGHT to 2 and CENTER to 3.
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
        // TOP maps to 1 and BOTTOM to 2.
        $SwitchMap$com$github$mikephil$chart$components$Legend$LegendVerticalAlignment = new int[Legend.LegendVerticalAlignment.values().length];
        try {
            $SwitchMap$com$github$mikephil$chart$components$Legend$LegendVerticalAlignment[Legend.LegendVerticalAlignment.TOP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$github$mikephil$chart$components$Legend$LegendVerticalAlignment[Legend.LegendVerticalAlignment.BOTTOM.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
