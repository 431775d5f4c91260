/*
 * Callback that receives a status code with an optional message string.
 */
package app.chat

interface StatusListener {
    fun onStatus(code: Int, message: String?)
}
