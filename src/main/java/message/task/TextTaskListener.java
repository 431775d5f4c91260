/*
 * Marks the callback a BaseWebSocketHandler hands to the AsyncTask that processes a text frame (StringTask) in the
 * background; the task reaches the handler through the callback object that holds it.
 */
package message.task;

public interface TextTaskListener {
}
