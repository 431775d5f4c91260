/*
 * Abstract setters for bar facts: whether a navigation bar exists, the status, action and
 * navigation bar heights, the navigation bar width, and notch presence and height.
 */
package com.lornelia.dlbaselib.immersionbar;

public abstract class BarProperties {

    public abstract void setNavigationBar(boolean isNavigationBar);

    public abstract void setStatusBarHeight(int statusBarHeight);

    public abstract void setActionBarHeight(int actionBarHeight);

    public abstract void setNavigationBarHeight(int navigationBarHeight);

    public abstract void setNavigationBarWidth(int navigationBarWidth);

    public abstract void setNotchScreen(boolean notchScreen);

    public abstract void setNotchHeight(int notchHeight);

}
