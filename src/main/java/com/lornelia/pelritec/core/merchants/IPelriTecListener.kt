/*
 * Reports a typed result on success, or a code and message on failure.
 */
package com.lornelia.pelritec.core.merchants

interface IPelriTecListener<T> {

    fun onPelriTecSuccess(t: T)

    fun onPelriTecFailure(code: Int, msg: String)

}
