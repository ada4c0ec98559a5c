package com.privivio.sitaware.mobile.framework.application.platform;

/**
 * Asserts if the current environment is satisfactory to run the application
 */
class PlatformEnvironment {

    private PlatformEnvironment() {
    }

    /**
     * Asserts if the system properties are set.
     * @throws PlatformException if a relevant system property is not set
     */
    static void assertSystemProperties() throws PlatformException {
        // Checked in this order; the first unset property throws, naming that property, and later
        // ones are not checked.
        assertSystemProperty("USER_DATA");
        assertSystemProperty("SYSTEM_DATA");
        assertSystemProperty("TEMP");
        assertSystemProperty("DOWNLOADS");
        assertSystemProperty("systematic.sitaware.home.etc");
        assertSystemProperty("systematic.sitaware.home");
        assertSystemProperty("systematic.sitaware.home.logs");
        assertSystemProperty("systematic.sitaware.product.license");
    }


    /**
     * Only a null value, meaning the property is not set, fails.
     */
    private static void assertSystemProperty(String property) throws PlatformException {
        if (System.getProperty(property) == null) {
            throw new PlatformException("Missing System Variable: " + property);
        }
    }
}
