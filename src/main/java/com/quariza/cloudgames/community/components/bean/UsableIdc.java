/*
 * Describes one candidate entry by id, measured delay, fluctuation, a level and a display title.
 * Instances are ordered by delay, so a sorted collection puts the lowest delay first.
 */
package com.quariza.cloudgames.community.components.bean;

public class UsableIdc implements Comparable {
    private String id;
    private int delay;
    private int netFluctuate;
    private int level;
    private String title = "";

    /**
     * Level values are 1, 2 and 3. The no-argument constructor picks Level_Normal (3), and title
     * starts as an empty string rather than null.
     */
    public static final int Level_Excellent = 1;
    public static final int Level_Good = 2;
    public static final int Level_Normal = 3;

    public UsableIdc(String id, int delay, int netFluctuate, int level) {
        this.id = id;
        this.delay = delay;
        this.netFluctuate = netFluctuate;
        this.level = level;
    }

    public UsableIdc() {

        this.level = Level_Normal;
    }

    /**
     * Subtracts the delays, so 30 against 50 gives -20 and the 30 sorts first. The argument is
     * cast to UsableIdc, so any other type throws ClassCastException.
     */
    @Override
    public int compareTo(Object o) {
        return this.delay - ((UsableIdc) o).getDelay();
    }

    public int getDelay() {
        return delay;
    }

    public String getId() {
        return id;
    }

    public int getLevel() {
        return level;
    }

    public int getNetFluctuate() {
        return netFluctuate;
    }

    public String getTitle() {
        return title;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setNetFluctuate(int netFluctuate) {
        this.netFluctuate = netFluctuate;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
