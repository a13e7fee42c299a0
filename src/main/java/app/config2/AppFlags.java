/*
 * Holds a single process-wide static switch that starts false and stays false until some code sets
 * it.
 */
package app.config2;

public class AppFlags {

    public static boolean enabled;
}
