// Stand-in for AndroidAutoSize's CustomAdapt (me.jessyan:autosize, not served): an activity that
// implements it is adapted on its own axis and design size instead of the global ones.
package me.jessyan.autosize.internal;

public interface CustomAdapt {
    boolean isBaseOnWidth();

    /** The design size in dp along the chosen axis; 0 or less means the global design size. */
    float getSizeInDp();
}
