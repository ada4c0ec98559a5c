package com.privivio.sitaware.framework.utility;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;
import com.privivio.sitaware.framework.utility.util.StringResourceManager;

/**
 * Resource manager for framework util strings.
 */
@JapiAnnotations.SDKUsersImplement
public class UtilResourceManager extends StringResourceManager {

    private static final String BUNDLE_NAME = "UtilMessages";
    /**
     * The singleton is created eagerly when the class initializes. The private constructor stops
     * other instances.
     */
    private static final UtilResourceManager INSTANCE = new UtilResourceManager();
    
    private UtilResourceManager() {
        // This loads strings from the "UtilMessages" bundle.
        super(BUNDLE_NAME, true, new Class<?>[]{UtilResourceManager.class});
    }
    
    /**
     * Return the singleton util resource manager.
     * @return the resource manager.
     */
    public static UtilResourceManager getRM() {
        return INSTANCE;
    }
}
