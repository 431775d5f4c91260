/*
 * Marks the callback a BaseWebSocketHandler hands to the AsyncTask that processes the close code of a websocket (IntegerTask) in the
 * background; the task reaches the handler through the callback object that holds it.
 */
package message.task;

public interface CloseBackgroundListener {
}
