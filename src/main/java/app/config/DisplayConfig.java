/*
 * Process-wide mutable settings held as public static fields with starting values; any code can
 * read or overwrite them, and nothing here checks their values.
 */
package app.config;

public class DisplayConfig {

    public static boolean verbose;

    public static boolean streaming;

    public static String lastError;

    /**
     * Fields without an initializer start at the Java defaults: false, null or zero.
     */
    public static int bufferSize = 128;

    public static float maxPixels = 1000.0f;

    public static boolean autoReconnect = true;

    public static boolean soundEnabled;

    public static boolean paused;

    public static int frameCount;

    public static boolean showHints;

    public static boolean touchEnabled = true;

    public static boolean useHardwareDecode;

    public static boolean featureEnabled;

    public static int retryCount;

    public static float widthLarge = 260.0f;

    public static float heightLarge = 450.0f;

    public static float widthMedium = 234.0f;

    public static float heightMedium = 399.0f;

    public static float marginSmall = 80.0f;

    public static float marginLarge = 120.0f;

    public static float heightXLarge = 687.0f;
}
