/*
 * Keeps two global lists of activities that add themselves, and finishes each listed activity that
 * is not already finishing or destroyed.
 */
package com.quariza.cloudgames.community.utils

import android.app.Activity

var mActivitys = ArrayList<Activity>()
var mOntherAc = ArrayList<Activity>()

fun Activity.addAc() {
    mActivitys.removeAll { it.isDestroyed }
    mActivitys.add(this)
}

fun Activity.addOtherAc() {
    mOntherAc.removeAll { it.isDestroyed }
    mOntherAc.add(this)
}

fun clearAcs() {
    mActivitys?.let {
        // Finished entries stay in the list, and the guard skips them on later calls.
        for (i in it) {
            i?.also { v ->
                if (!v.isFinishing && !v.isDestroyed) {
                    v.finish()
                }
            }
        }
    }
}

fun clearOtherAcs() {
    mOntherAc?.let {
        for (i in it) {
            i?.also { v ->
                if (!v.isFinishing && !v.isDestroyed) {
                    v.finish()
                }
            }
        }
    }
}
