package rtsp;

/**
 * Marks the stream connection that an RtspConnection reports to through setRtspConnectionListener;
 * the connection casts it back to its own type where it needs it.
 */
public interface RtspConnectionListener {
}
