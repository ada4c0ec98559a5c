package com.privivio.sitaware.bm.bmgis.internal.util;

import com.privivio.sitaware.bm.bmgis.internal.settings.GisSettings;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.configuration.ConfigurationServiceUtility;
import com.privivio.sitaware.framework.configuration.SettingType;
import com.privivio.sitaware.framework.utility.util.ResourceBundleReader;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import java.util.Arrays;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Provides access to the configuration settings for the GIS.
 */
public final class BmGisConfiguration {
    private static final Logger logger = LoggerFactory.getLogger(BmGisConfiguration.class);

    /**
     * The static fields initialise in textual order, so confBundle and logger must stay above
     * ZOOM_LEVELS, which reads them.
     */
    private static final ResourceBundleReader confBundle = new ResourceBundleReader(
            BmGisConfiguration.class.getClassLoader(),
            "bmgis");

    private static final ResourceManager RM = new ResourceManager(BmGisConfiguration.class);


    /**
     * DEFAULT_ZOOM_LEVELS_STRING is a compile-time constant, so ZOOM_LEVELS can use it although it
     * is declared later. Making it non-constant would leave it null at that point.
     */
    private static final String ZOOM_LEVELS_PROPERTY = "ZoomLevels";

    // List of zoom levels in which the map tiles can be represented
    private static final long[] ZOOM_LEVELS = getZoomLevels(confBundle);

    // Default zoom levels used
    private static final String DEFAULT_ZOOM_LEVELS_STRING =
            "100,500,1000,3000,5000,10000,25000,50000,100000,250000,500000,1000000,2500000,5000000,10000000";

    /**
     * Must be set through setContext before isCenterAndRotateModeEnabled is called, otherwise it
     * is dereferenced while null.
     */
    private static BundleContext bundleContext;

    public static String getMessageOrDefault(String property, String defaultValue) {
        return RM.getString(property, defaultValue);
    }

    public static String formatMessage(String property, Object... args) {
        return RM.format(property, args);
    }

    private static long[] getZoomLevels(ResourceBundleReader rb) {
        //Includes fail safe in case someone writes the properties incorrect
        String zoomLevelsString = rb.getString(ZOOM_LEVELS_PROPERTY,
                DEFAULT_ZOOM_LEVELS_STRING);

        long[] zoomLevels;

        try {
            // Entries are split only on ',' and not trimmed, so "100, 500" or an empty value
            // throws here and the default list is used instead.
            zoomLevels = parseLevelString(zoomLevelsString);
        } catch (NumberFormatException e) {
            logger.info("Could not parse zoom levels, using default value. Tried to parse: " + zoomLevelsString, e);
            zoomLevels = parseLevelString(DEFAULT_ZOOM_LEVELS_STRING);
        }

        // Sort in ascending order
        Arrays.sort(zoomLevels);

        return zoomLevels;
    }

    private static long[] parseLevelString(String zoomLevelsString) {
        String[] split = zoomLevelsString.split(",");
        long[] zoomLevels = new long[split.length];

        for (int i = 0; i < split.length; i++) {
            zoomLevels[i] = Long.parseLong(split[i]);
        }

        return zoomLevels;
    }

    private BmGisConfiguration() {
    }

    /**
     * Returns the zoom levels to be used with BMGis.
     *
     * @return The zoom levels for BMGis as an array of longs.
     */
    public static long[] getZoomLevels() {
        // This is the shared array itself, not a copy, so callers must not modify it.
        return ZOOM_LEVELS;
    }

    /**
     * Determines whether the center and rotate mode is enabled.
     *
     * @return true if center and rotate is enabled, false otherwise.
     */
    public static boolean isCenterAndRotateModeEnabled() {
        ServiceReference reference = bundleContext.getServiceReference(ConfigurationService.class.getName());
        try {
            Boolean centerAndRotateModeEnabled = ConfigurationServiceUtility.getBooleanSetting(
                    (ConfigurationService) bundleContext.getService(reference),
                    GisSettings.CENTER_AND_ROTATE_MODE.getPropertyName(), SettingType.SYSTEM);

            // A missing setting counts as enabled.
            return centerAndRotateModeEnabled == null ? true : centerAndRotateModeEnabled;
        } finally {
            bundleContext.ungetService(reference);
        }
    }

    /**
     * Sets the bundle context used by this class.
     *
     * @param context The bundle context.
     */
    public static void setContext(BundleContext context) {
        BmGisConfiguration.bundleContext = context;
    }
}
