/*
 * Runtime-retained annotation whose companion holds the three transaction state strings that
 * StateDialogActivity's updateState switches on.
 */
package com.quariza.cloudgames.community.activity.transaction

@Retention(AnnotationRetention.RUNTIME)
annotation class State {
    companion object {
        const val SUCCESS = "success"
        const val PROCESSING = "processing"
        const val FINISH = "finish"
    }
}
