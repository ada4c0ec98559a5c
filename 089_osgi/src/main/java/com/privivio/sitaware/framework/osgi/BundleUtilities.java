package com.privivio.sitaware.framework.osgi;

import com.privivio.sitaware.framework.utility.CallBack;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleException;
import org.osgi.framework.startlevel.BundleStartLevel;
import org.osgi.framework.wiring.FrameworkWiring;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Utility methods for installing/updating the application.
 */
public class BundleUtilities {
    private static final Logger logger = LoggerFactory.getLogger(BundleUtilities.class);
    /**
     * This caches start levels by symbolic name. getStartLevels fills it lazily while holding its
     * lock.
     */
    private static final Map<String, Integer> START_LEVELS = new HashMap<>();

    /**
     * Checking to see if an application is already installed.
     *
     * @param bundleContext
     * @return true if it is detected that an application is already installed.
     */
    public static boolean applicationInstalled(BundleContext bundleContext) {
        // The system bundle, id 0, is always present, so more than one bundle means something else
        // has been installed.
        return bundleContext.getBundles().length > 1 && bundleContext.getBundle(0) != null;
    }

    /**
     * Installs a bundle and adapts it to a start level.
     *
     * @param context
     * @param uri
     * @throws BundleException
     */
    private static void installBundle(BundleContext context, String uri) throws BundleException {
        Bundle bundle = context.installBundle(uri);
        // The level is applied at install time so the sort in start sees the configured level.
        applyStartLevel(bundle);
    }

    /**
     * Installs all bundles found in the main-directory.
     *
     * @param deployDir path of the directory containing the applications bundles.
     * @param bundleContext the current bundle context.
     * @param updateCallback callback receiving the progress messages
     * @throws BundleException
     */
    @SuppressWarnings("RedundantStringFormatCall")
    public static void install(String deployDir, BundleContext bundleContext, CallBack<String> updateCallback)
            throws BundleException {

        String message = OSGiRunner.getResourceBundle().getString("InstallingComponents");
        File[] files = new File(deployDir).listFiles();
        if (files != null) {
            // Sorting by path gives a fixed install order, and bundle ids follow that order.
            Arrays.sort(files);
            for (int i = 0; i < files.length; i++) {

                if (files[i].getName().endsWith(".jar")) {
                    // The message takes a 1-based index and a total that counts every directory
                    // entry, not just JARs. For example, entries a.jar, b.txt, c.jar report
                    // indexes 1 and 3, each out of 3.
                    updateCallback.accept(String.format(message, i + 1, files.length));
                    installBundle(bundleContext, files[i].toURI().toString());
                }
            }
        }
    }

    /**
     * Update the providers in the application. This method will check if the applications
     * providers have been updated. If a change is detected the existing providers will be updated with the installed
     * versions. If a provider in the framework no longer exists, the provider will be uninstalled.
     *
     * @param deployDir path of the directory containing the applications bundles (providers).
     * @param bundleContext the current bundle context.
     * @throws BundleException
     */
    public static void update(String deployDir, BundleContext bundleContext) throws BundleException {
        File[] files = new File(deployDir).listFiles();
        // listFiles returns null for a missing or non-directory path. getJars turns that into an
        // empty list, so the pass below then uninstalls every bundle except id 0.
        List<File> jarList = getJars(files);

        //Handle updated and new providers
        Bundle[] installedBundles = bundleContext.getBundles();
        for (File file : jarList) {
            installBundle(bundleContext, installedBundles, file);
        }

        //Handling uninstalled providers
        for (Bundle bundle : installedBundles) {
            uninstallBundleIfNotFound(jarList, bundle);
        }
    }

    /**
     * Install a new instance of the application bundle found in the provided JAR file but only if the JAR file is
     * newer or the bundle is not installed. If the same bundle is already installed but is out-of-date it is first
     * uninstalled.
     *
     * @param bundleContext the bundle context of the framework.
     * @param installedBundles the currently installed bundles in the framework.
     * @param file the JAR file to install.
     * @throws BundleException when installing a bundle fails.
     */
    private static void installBundle(BundleContext bundleContext, Bundle[] installedBundles, File file)
            throws BundleException {

        boolean found = false;
        for (Bundle bundle : installedBundles) {
            // Bundles are matched by file name only, as the last path segment of their location. A
            // JAR with the same name in another directory counts as the same bundle.
            if (bundle.getLocation().endsWith("/" + file.getName())) {
                found = true;

                // The bundle is reinstalled only when the JAR's modification time in milliseconds
                // is newer than the bundle's. Uninstall plus install gives a new bundle id rather
                // than updating in place. The system bundle, id 0, is never touched.
                if (bundle.getLastModified() < file.lastModified()) {
                    if (bundle.getBundleId() != 0) {
                        bundle.uninstall();
                        installBundle(bundleContext, file.toURI().toString());
                    }
                }
            }
        }
        if (!found) {
            installBundle(bundleContext, file.toURI().toString());
        }
    }

    /**
     * Uninstall a bundle if it does not have a corresponding JAR file.
     *
     * @param jarList the list of JAR files with bundles to install.
     * @param bundle the bundle to check if installed.
     * @throws BundleException if uninstalling the bundle fails.
     */
    private static void uninstallBundleIfNotFound(List<File> jarList, Bundle bundle) throws BundleException {
        boolean found = false;
        for (File file : jarList) {

            if (bundle.getLocation().endsWith("/" + file.getName())) {
                found = true;
            }
        }
        // Id 0 is the system bundle and is never uninstalled.
        if (!found && bundle.getBundleId() != 0) {
            bundle.uninstall();
        }
    }

    /**
     * Get a list of JAR files from the array of file system objects in the specified directory.
     *
     * @param files the files in a directory in the file system.
     * @return list of JAR files from the list.
     */
    private static List<File> getJars(File[] files) {
        List<File> jarList = new ArrayList<>();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                if (file.getName().endsWith(".jar")) {
                    jarList.add(file);
                }
            }
        }
        return jarList;
    }

    /**
     * Merge/update installation. This method will reinstall any existing providers found in the deploy directory. The
     * main difference between the update and merge method is that merge will not uninstall any existing providers.
     *
     * @param deployDir path of the directory containing the applications bundles (providers).
     * @param bundleContext the current bundle context.
     * @throws BundleException
     */
    public static void merge(String deployDir, BundleContext bundleContext) throws BundleException {
        File[] files = new File(deployDir).listFiles();
        List<File> jarList = getJars(files);

        List<Bundle> installedBundles = new ArrayList<Bundle>(Arrays.asList(bundleContext.getBundles()));

        for (File file : jarList) {
            boolean found = false;
            for (Bundle bundle : installedBundles) {
                if (bundle.getLocation().endsWith("/" + file.getName())) {
                    found = true;
                    // Unlike update, every matched bundle is reinstalled whatever the timestamps,
                    // and bundles without a JAR are left alone.
                    if (bundle.getBundleId() != 0) {
                        bundle.uninstall();
                        installBundle(bundleContext, file.toURI().toString());
                    }
                }
            }
            if (!found) {
                installBundle(bundleContext, file.toURI().toString());
            }
        }
    }

    /**
     * Uninstalls all bundles.
     *
     * @param bundleContext
     * @throws BundleException
     */
    public static void uninstall(BundleContext bundleContext) throws BundleException {
        for (Bundle bundle : bundleContext.getBundles()) {
            if (bundle.getBundleId() != 0) {
                bundle.uninstall();
            }
        }
    }

    /**
     * Starts all bundles sorted in ascending start order. Bundles not matching current OS will not be started.
     *
     * @param bundleContext
     * @throws BundleException
     */
    public static void start(BundleContext bundleContext) throws BundleException {
        ArrayList<Bundle> bundlesToStart = new ArrayList<>();
        OS os = getOs();
        for(Bundle bundle : bundleContext.getBundles()) {
            // Fragments cannot be started in OSGi, so they are skipped along with bundles
            // classified for another OS.
            boolean isFragment = null != bundle.getHeaders().get("Fragment-Host");
            String symbolicName = bundle.getSymbolicName();
            if (isFragment || !os.isValidBundle(symbolicName)) {
                logger.debug("Skipping bundle {}/{}", bundle.getLocation(), symbolicName);

                continue;
            }
            bundlesToStart.add(bundle);
        }

        bundlesToStart.sort((o1, o2) -> {
            BundleStartLevel bundleStartLevel1 = o1.adapt(BundleStartLevel.class);
            BundleStartLevel bundleStartLevel2 = o2.adapt(BundleStartLevel.class);
            // List.sort is stable, so bundles with equal start levels keep the order returned by
            // getBundles.
            return Integer.compare(bundleStartLevel1.getStartLevel(), bundleStartLevel2.getStartLevel());
        });
        // Every bundle exports its packages and imports the rest dynamically. Resolved here, before any starts, no
        // dynamic import has to resolve its provider under the framework's locks while bundles start: one that fails
        // there falls back to the launcher's copy of the class, and its bundle then holds two (a LinkageError).
        bundleContext.getBundle(0).adapt(FrameworkWiring.class).resolveBundles(null);
        for(Bundle bundle : bundlesToStart) {
            logger.debug("Invoking start on {}", bundle.getSymbolicName());

            // A BundleException here ends the loop, and later bundles stay unstarted.
            bundle.start();
        }
    }

    /**
     * Apply a start level to a bundle based on the current symbolic name.
     * 
     * @param bundle
     */
    private static void applyStartLevel(Bundle bundle) {
        String symbolicName = bundle.getSymbolicName();

        // Bundles absent from the file keep the framework's default start level.
        if (getStartLevels().containsKey(symbolicName)) {

            BundleStartLevel bundleStartLevel = bundle.adapt(BundleStartLevel.class);
            int startLevel = getStartLevels().get(symbolicName);
            bundleStartLevel.setStartLevel(startLevel);
        }
    }

    /**
     * Read start levels from file.
     * @return the start levels by bundle symbolic name.
     */
    private static Map<String, Integer> getStartLevels() {
        synchronized (START_LEVELS) {

            // An absent or empty resource leaves the map empty, so every later call tries the load
            // again.
            if (START_LEVELS.isEmpty()) {
                Properties startLevelsProperties = new Properties();
                try {
                    try (InputStream inputStream =
                             BundleUtilities.class.getClassLoader().getResourceAsStream("resources/StartLevels.properties")) {

                        if (inputStream != null) {
                            startLevelsProperties.load(inputStream);
                        }
                    } 
                } catch (IOException exception) {
                    logger.error("Unable to read start levels", exception);
                }

                for (String key : startLevelsProperties.stringPropertyNames()) {
                    // A non-numeric value throws NumberFormatException out of this call and leaves
                    // the map partly filled, and it is then never reloaded.
                    START_LEVELS.put(key, Integer.parseInt(startLevelsProperties.getProperty(key)));
                }
            }
        }

        return START_LEVELS;
    }

    /**
     * @return the current OS.
     */
    public static OS getOs() {
        String os = System.getProperty("os.name").toLowerCase();

        // "win" is tested first, and any name matching none of the checks gives UNKNOWN.
        if (os.contains("win")) {
            return OS.WINDOWS;
        } else if (os.contains("nix") || os.contains("nux")) {
            return OS.LINUX;
        } else if (os.contains("mac")) {
            return OS.MAC;
        } else {
            return OS.UNKNOWN;
        }
    }

    /**
     * Enumeration of known architecture/OS configurations.
     */
    enum OS {
        UNKNOWN("", false), WINDOWS("win32", true), LINUX("lin32", true), MAC("mac", true);
        public final String classifier;
        public final boolean isKnown;

        OS(String classifier, boolean isKnown) {
            this.classifier = classifier;
            this.isKnown = isKnown;
        }

        /**
         * Helper tool for determining if a given bundle should be included in the running application based on the version
         * classifier.
         * @param symbolicName the symbolic name of the bundle.
         * @return if the bundle should be included in the running application.
         */
        public boolean isValidBundle(String symbolicName) {

            // Null or empty names are always allowed to start.
            if (symbolicName == null || symbolicName.length() == 0) {
                return true;
            }
            // The suffix after the last '-' is the classifier, or the whole name if there is no
            // '-'. On LINUX, "x-lin32" and "x-core" pass but "x-win32" is skipped; on UNKNOWN
            // every bundle with a known suffix is skipped.
            String symbolicSurname = symbolicName.substring(symbolicName.lastIndexOf('-') + 1);
            return !isKnownClassifier(symbolicSurname) || classifier.equals(symbolicSurname);
        }

        /**
         * Helper tool for determining if a given classifier has a known solution.
         * @param classifier a bundle classifier.
         * @return if the classifier is known.
         */
        public static boolean isKnownClassifier(String classifier) {

            // The empty classifier is never known, so UNKNOWN's classifier never makes a suffix
            // known.
            if (classifier == null || classifier.length() == 0) {
                return false;
            }
            for (OS os : values()) {
                if (os.classifier.equals(classifier)) {
                    return os.isKnown;
                }
            }
            return false;
        }
    }
}
