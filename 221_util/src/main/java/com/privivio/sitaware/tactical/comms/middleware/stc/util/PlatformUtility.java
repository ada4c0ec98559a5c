package com.privivio.sitaware.tactical.comms.middleware.stc.util;

import com.privivio.sitaware.framework.license.License;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;

/**
 * Utility for platform ID settings.
 */
public class PlatformUtility {
   
    /**
     * Get the platform ID bit length based on the license.
     */
    public static int getPlatformIdLengthInBits(License license) {
        // Returns 24 only when the license has the 24-bit ID feature, otherwise 18; a null license
        // throws.
        ArgumentValidation.assertNotNull("license", license);
        return license.hasFeature("sitaware-frontline@version/stc-24bit-ids") ? 24 : 18;
    }

}
