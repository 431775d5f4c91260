/*
 * Marks the callback a BaseWebSocketHandler hands to the AsyncTask that processes a binary frame (ByteStringTask) in the
 * background; the task reaches the handler through the callback object that holds it.
 */
package message.task;

public interface BinaryRawListener {
}
