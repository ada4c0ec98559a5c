package com.privivio.sitaware.framework.utility;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

import java.io.File;

/**
 * Constants related to files and folders used by the framework.
 */
@JapiAnnotations.SDKUsersImplement
public class FrameworkConstants {
    
    /**
     * Constructor made private. Only static methods intended for use. 
     */
    private FrameworkConstants() {}
    
    /**
     * System.getProperty(key) key by which the exit code is retrieved.  
     */
    public static final String ERROR_CODE = "eclipse.exitcode";
    /**
     * System.property key by which the operating system name is retrieved.
     */
    public static final String KEY_OS_NAME = "os.name";
    /**
     * System.property key by which the user directory name is retrieved.
     */
    public static final String KEY_USER_DIR = "user.dir";

    /**
     * The name of the internal settings folder.
     */
    private static final String SETTINGS_FOLDER = "settings";
    
    /** 
     * Name of the System file that contains the key-value based system configuration properties.
     */
    private static final String SYS_PROPERTY_FILE = "System.properties";
    
    /**
     * Name of the old system property file.
     */
    private static final String SYS_PROPERTY_FILE_OLD = "System.old.properties";
    
    /**
     * Name of the application property file that contains the key-value based user configuration properties.
     */
    private static final String PROPERTY_FILE = "Application.properties";
    
    /**
     * Name of the old application property file.
     */
    private static final String PROPERTY_FILE_OLD = "Application.old.properties";

    /**
     * Filename for the properties file containing information about the software build.
     */
    public static final String BUILD_INFO_FILE = "build-info.properties";
    
    /**
     * Key for the product license property of the framework.
     */
    public static final String KEY_PRODUCT_LICENSE = "systematic.sitaware.product.license";
    
    /**
     * Key for the ETC folder, available as a system property.
     */
    public static final  String KEY_HOME_ETC = "systematic.sitaware.home.etc";
    
    /**
     * Key for the application home folder, available as a system property.
     */
    public static final  String KEY_HOME = "systematic.sitaware.home";
    
    /**
     * Key for storage path.
     */
    public static final String KEY_SYSTEM_STORAGE_PATH = "KEY_SYSTEM_STORAGE_PATH";

    /**
     * Key for system data path.
     */
    public static final String KEY_SYSTEM_DATA = "SYSTEM_DATA";
    
    /**
     * Key for user specific data path.
     */
    public static final String KEY_USER_DATA = "USER_DATA";

    /**
     * Key for temporary directory.
     */
    public static final String KEY_TEMP = "TEMP";

    /**
     * Key for users downloads folder.
     */
    public static final String KEY_DOWNLOADS = "DOWNLOADS";

    /**
     * Key for log dir, available as a system property.
     */
    public static final String KEY_LOG_DIR = "systematic.sitaware.home.logs";
    
    /**
     * Key for doc dir, available as a system property.
     */
    public static final String KEY_DOC_DIR = "systematic.sitaware.home.doc";

    /**
     * Key for users 'Videos' folder.
     */
    public static final String KEY_USER_VIDEO = "USER_VIDEO";
    
    /**
     * Key for users 'Pictures' folder.
     */
    public static final String KEY_USER_PICTURES= "USER_PICTURES";
    
    /**
     * Returns the name of the settings folder.
     * @return folder inside the application base folder for placing user settings
     */
    public static String getSettingsFolder() {
        return SETTINGS_FOLDER;
    }
    
    /**
     * Returns the name of the system property file.
     * The is the preferred way to retrieve the properties file name, instead of using SYS_PROPERTY_FILE.
     * 
     * @return name of system property file as String
     */
    public static String getSystemPropertyFilename() {
        return SYS_PROPERTY_FILE;
    }
    
    /**
     * Returns the name of the old system property file.
     *  
     * @return name of old system properties file
     */
    public static String getSystemPropertyOldFilename() {
        return SYS_PROPERTY_FILE_OLD;
    }
    
    /**
     * Returns name of the system property file located in the
     * settings folder.
     * @return file name of property file including settings path
     */
    public static String getSystemPropertyInSettingsFolder() {
        // This is a relative path, "settings/System.properties". java.io.File accepts the forward
        // slash on every platform.
        return SETTINGS_FOLDER + "/" + SYS_PROPERTY_FILE;
    }
    
    /**
     * Returns the name of the application property file. 
     * The is the preferred way to retrieve the properties file name, instead of using PROPERTY_FILE.
     * 
     * @return name of base application property file as String
     */
    public static String getApplicationPropertyFilename() {
        return PROPERTY_FILE;
    }
    
    /**
     * Returns name of the old application property file.
     *  
     * @return name of old application properties file
     */
    public static String getApplicationPropertyOldFilename() {
        return PROPERTY_FILE_OLD;
    }
    
    /**
     * Returns name of the application property file located in the
     * settings folder.
     * @return file name of property file including settings path
     */
    public static String getApplicationPropertyInSettingsFolder() {
        // This yields "settings/Application.properties". It is relative and not resolved against
        // the base directory.
        return SETTINGS_FOLDER + "/" + PROPERTY_FILE;
    }
       
    /**
     * Return the application base path, that is, the path configured as
     * system property with key {@link #KEY_HOME}.
     * @return application base path as File object
     */
    public static File getBaseDir() {
        // KEY_HOME must be set before this is called, because new File(null) throws
        // NullPointerException.
        return new File(System.getProperty(KEY_HOME));
    }

    /**
     * Get path to etc folder.
     * @return Path to etc folder.
     */
    public static File getEtcDir() {
        // KEY_HOME_ETC must be set before this call, or the File constructor throws
        // NullPointerException.
        return new File(System.getProperty(KEY_HOME_ETC));
    }
    
    /**
     * Get path to doc folder.
     * @return Path to doc folder.
     */
    public static File getDocDir() {
        // KEY_DOC_DIR must be set first, for the same reason as getBaseDir.
        return new File(System.getProperty(KEY_DOC_DIR));
    }

    /**
     * @return the system data directory
     */
    public static File getSystemDataDir() {
        // KEY_SYSTEM_DATA must be set first, otherwise new File(null) throws.
        return new File(System.getProperty(KEY_SYSTEM_DATA));
    }

    /**
     * Sets the application exit code.
     * @param code System exit code
     */
    public static void setExitCode(int code) {
        // The code is stored as decimal text, for example -1 becomes "-1", so getExitCode can
        // parse it back.
        System.setProperty(ERROR_CODE, ""+code);
    }
    
    /**
     * Retrieves the application exit code, that is, the last value previously store with 
     * {@link #setExitCode(int)}.
     * @return application's exit code as integer
     */
    public static int getExitCode() {
        // The value is read from the shared system property, so a value set by any other code is
        // returned too.
        String errorCode = System.getProperty(ERROR_CODE);
        if(errorCode != null) {
            // A non-numeric value in the property throws NumberFormatException.
            return Integer.parseInt(errorCode);
        }
        
        // If no exit code was ever set, the result is 0.
        return 0;
    }    
}
