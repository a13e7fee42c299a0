/*
 * Stand-in for AndroidAutoSize (me.jessyan:autosize, not served by any registry): an Activity
 * implementing it names the side (width or height) and the design size in dp it adapts to.
 */
package me.jessyan.autosize.internal;

public interface CustomAdapt {

    /** true: adapt to the screen width; false: adapt to the screen height */
    boolean isBaseOnWidth();

    /** design size in dp of the side chosen by {@link #isBaseOnWidth()} */
    float getSizeInDp();
}
