package app.accelerate;

/**
 * Base URL for config requests; the config loader may overwrite baseUrl at runtime.
 */
public class AccelerateConstants {
    public static String baseUrl = "https://203.0.113.1:5006";
    public static String goodNetworkMessage = "The network is good and does not need to be accelerated.";
}
