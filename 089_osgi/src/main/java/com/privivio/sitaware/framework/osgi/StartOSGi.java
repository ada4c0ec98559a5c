package com.privivio.sitaware.framework.osgi;

/**
 * Main class which performs some specific initial steps making the environment
 * ready for starting the OSGi loading (in {@link OSGiRunner#start}).
 */
public class StartOSGi {
    public static void main(String[] args) {
        new OSGiRunner().start(verifyPathsAndGetBaseDir(), args);
    }

    private static String verifyPathsAndGetBaseDir() {
        // Both properties must be set before the framework starts. Only basedir is passed on;
        // app.name is only required to be present.
        String appName = System.getProperty("app.name");
        if (appName == null) {
            throw new RuntimeException("Missing required system property 'app.name'.");
        }

        String basedir = System.getProperty("basedir");
        if (basedir == null) {
            throw new RuntimeException("Missing required system property 'basedir'.");
        }

        return basedir;
    }
}
