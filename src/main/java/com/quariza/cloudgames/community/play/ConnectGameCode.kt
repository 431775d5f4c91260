/*
 * A runtime-retained annotation whose companion object defines three distinct integer codes: 1001,
 * 1002 and 1003.
 */
package com.quariza.cloudgames.community.play

@Retention(AnnotationRetention.RUNTIME)
annotation class ConnectGameCode {

    companion object{
        const val inPelriTecActivity=1001
        const val notInPelriTecActivity=1002
        const val auotExitGame=1003

    }
}
