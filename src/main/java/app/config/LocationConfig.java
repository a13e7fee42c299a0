/*
 * Holds static, process-wide coordinates, both zero until assigned, and a default city name.
 */
package app.config;

public class LocationConfig {
    public static double longitude;
    public static double latitude;
    public static String cityName = "深圳";
}
