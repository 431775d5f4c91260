/*
 * Holds a MainActivity reference as a BinarySearchHelper and declares no methods of its own.
 */
package com.quariza.cloudgames.community.fragment;

import qf.BinarySearchHelper;

public final class MainActivityRef implements BinarySearchHelper {

    public final MainActivity mainActivity;

    public MainActivityRef(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }
}
