package com.privivio.sitaware.framework.utility;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

/**
 * Utility class used to determine the application type.
 *
 */
@JapiAnnotations.SDKUsersImplement
@Deprecated
public class ApplicationType
{
    /**
     * This field contains the string retrieved from System property APP_TYPE_KEY, or else from the environment
     * variable APP_TYPE.
     */
    private static final String currentApplication;

    /**
     * System property key read once at class initialisation; setting it after ApplicationType is
     * first used has no effect.
     */
    public static final String APP_TYPE_KEY = "app.type";

    /**
     * The system property wins over the APP_TYPE environment variable. Both are read once, so
     * later changes to either are never seen.
     */
    static
    {
        //Reads the system parameter
        final String type = System.getProperty(APP_TYPE_KEY);
        currentApplication = type != null ? type : System.getenv("APP_TYPE");
    }

    /**
     * Returns the current application type.
     * @return the application type, or null if none is set.
     */
    public static String get()
    {
        return currentApplication;
    }
    
    private ApplicationType()
    {
        
    }
}
