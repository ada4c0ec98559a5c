package com.privivio.sitaware.framework.application;

/**
 * Gets the application type
 */
public class ApplicationType {

    private static final String currentApplication;

    public static final String APP_TYPE_KEY = "app.type";

    static {
        // Read once at class load; the system property wins over the APP_TYPE environment
        // variable, and later changes are not seen.
        String type = System.getProperty(APP_TYPE_KEY);
        currentApplication = type != null ? type : System.getenv("APP_TYPE");
    }

    private ApplicationType() {
    }

    /**
     * Gets the application type
     * @return the type, or null if not set
     */
    public static String get() {
        return currentApplication;
    }
}
