package com.lornelia.pelritec.core.bean;

/**
 * Posted on the EventBus when the game screen's life cycle reaches a stage; STOP_CYCLE tells the
 * game-account tasks that the screen stopped, so they stop sending.
 */
public class LifeCycleBean implements INoProguard {
    public static final String STOP_CYCLE = "stop_cycle";

    private final String cycleType;

    public LifeCycleBean(String cycleType) {
        this.cycleType = cycleType;
    }

    public String getCycleType() {
        return cycleType;
    }
}
