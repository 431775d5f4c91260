/*
 * The companion holder that WebSocketState's static initializer creates once when the class loads;
 * the shared flags it stood for live as static fields of WebSocketState, so it holds nothing.
 */
package startup;

public final class StartupHook {
}
