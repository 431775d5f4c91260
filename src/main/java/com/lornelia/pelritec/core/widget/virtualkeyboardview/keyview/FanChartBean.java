package com.lornelia.pelritec.core.widget.virtualkeyboardview.keyview;

/**
 * One part of a combination key's fan chart: the name of a key in the combination, drawn by
 * FanChartView / FanChartViewNew in its sector.
 */
public class FanChartBean {

    public String name;

    public FanChartBean(String name) {
        this.name = name;
    }
}
