package com.privivio.sitaware.commons.gis.luciad.internal.util;

import com.luciad.geodesy.TLcdGeodeticDatum;
import com.luciad.projection.TLcdEquidistantCylindrical;
import com.luciad.reference.TLcdGridReference;
import com.luciad.view.ILcdXYWorldReference;
import com.privivio.sitaware.bm.admin.sfa.core.settings.gis.GisCoordinateInfo;
import com.privivio.sitaware.bm.admin.sfa.core.settings.gis.GisSettings;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.license.License;
import com.privivio.sitaware.framework.utility.util.ResourceBundleReader;
import com.privivio.sitaware.framework.utilityjse.util.windows.WindowsTools;

/**
 * Helper class that holds configuration for the GIS components
 */
public final class GisConfiguration {

    /**
     * Both bundles are loaded once, when the class is initialised, through this class's loader.
     * The "gis" bundle supplies the settings read below.
     */
    private static final ResourceBundleReader confBundle = new ResourceBundleReader(GisConfiguration.class.getClassLoader(), "gis");
    private static final ResourceBundleReader msgBundle = new ResourceBundleReader(GisConfiguration.class.getClassLoader(), "Messages");

    private static final String MINIMUM_SCALE_PROPERTY = "MinScale";
    private static final String MAXIMUM_SCALE_PROPERTY = "MaxScale";
    private static final String MAP_REPOSITORY_PROPERTY = "MapRepository";
    private static final String MGRS_DIGITS_NUMBER_PROPERTY = "MgrsDigitsNumber";
    private static final String WRITE_CLIP_AND_SHIP_TO_DISC_PROPERTY = "WriteClipAndShipToDisc";
    private static final String DEFAULT_PERMANENT_MAP_REPOSITORY = "C:/maps";
    private static final GisCoordinateInfo DEFAULT_BALLOON_CONTENT_SETTING = GisCoordinateInfo.SELECTED_ONLY;


    /**
     * These values are read only once, at class initialisation. When a key is missing they default
     * to 50, 1000000, "maps", 5 and false.
     */
    private static final Integer MINIMUM_SCALE = confBundle.getInt(MINIMUM_SCALE_PROPERTY, 50);
    private static final Integer MAXIMUM_SCALE = confBundle.getInt(MAXIMUM_SCALE_PROPERTY, 1000000);
    private static final String MAP_REPOSITORY = confBundle.getString(MAP_REPOSITORY_PROPERTY, "maps");
    private static final Integer MGRS_DIGITS_NUMBER = confBundle.getInt(MGRS_DIGITS_NUMBER_PROPERTY, 5);
    private static final Boolean WRITE_CLIP_AND_SHIP_TO_DISC = confBundle.getBoolean(WRITE_CLIP_AND_SHIP_TO_DISC_PROPERTY, false);
    
    /**
     * Stays null until setConfigurationService is called, so getMaxCalcuationRadius returns null
     * before then.
     */
    private static Double MAX_CALCULATION_RADIUS;
    private static ILcdXYWorldReference lcdGridReference;

    private static final String LINUX_PERMANENT_MAP_PATH = "/usr/share/maps";

    private static ConfigurationService configurationService;

    private static License license;

    // The configuration class holds only static fields, so don't instantiate it.
    private GisConfiguration() {
    }

    /**
     * Sets the license so that this object can check if the user is allowed to use specific features
     * 
     * @param license
     *            the License object freshly obtained
     */
    public static void setLicense(License license) {
        // Must be called before hasGeoPdfFeature or hasMrSidFeature, because both dereference this
        // field.
        GisConfiguration.license = license;
    }

    /**
     * Returns true if the user is allowed to use GeoPDF formatted map files
     * 
     * @return the true if allowed
     */
    public static boolean hasGeoPdfFeature() {
        return license.hasFeature("sitaware-frontline@version/geopdf");
    }

    /**
     * Returns true if the user is allowed to use MrSID formatted map files
     * 
     * @return the true if allowed
     */
    public static boolean hasMrSidFeature() {
        return license.hasFeature("sitaware-frontline@version/mrsid");
    }

    /**
     * Set the {@link ConfigurationService} implementation to be used to read settings.
     *
     * @param configurationService the {@link ConfigurationService} implementation
     */
    public static void setConfigurationService(ConfigurationService configurationService) {
        GisConfiguration.configurationService = configurationService;
        // The radius is read only at this point. A later change to the setting is not seen until
        // this method is called again. The cast requires the setting to hold a Double.
        MAX_CALCULATION_RADIUS = configurationService.readSetting(GisSettings.MAX_TERRAIN_CALCULATION_RADIUS);
    }

    /**
     * Get a message from the I18N resource bundle.
     * If the properties file cannot be loaded, or the key is not found,
     * this method returns the specified default value.
     *
     * @param property The property key of the value
     * @param defaultValue The default value to use if the properties file cannot be loaded, or the key is not found
     * @return The message
     */
    public static String getMessageOrDefault(String property, String defaultValue) {
        return msgBundle.getString(property, defaultValue);
    }

    /**
     * @return the minimum scale for zooming
     */
    public static Integer getMinimumScale() {
        return MINIMUM_SCALE;
    }

    /**
     * @return the maximum scale for zooming
     */
    public static Integer getMaximumScale() {
        return MAXIMUM_SCALE;
    }

    /**
     * @see GisConfiguration#getPermanentMapRepository()
     * @return the path to where all loaded maps are located
     */
    public static String getMapRepository() {
        return MAP_REPOSITORY;
    }

    /**
     * @return the path to where all permanent maps are located
     */
    public static String getPermanentMapRepository() {
        // Without a configuration service the Windows default is used.
        String permanentMapsRepository = DEFAULT_PERMANENT_MAP_REPOSITORY;
        if (configurationService != null) {
            // A null from the service passes through unchanged. Unlike the balloon setting, it
            // does not fall back to the default.
            permanentMapsRepository = configurationService.readSetting(GisSettings.PERMANENT_MAP_REPOSITORY);
        }
        // On a non-Windows OS, any path starting with "c:" in any letter case is replaced by the
        // Linux path. The default "C:/maps" therefore becomes "/usr/share/maps". The null check
        // keeps toLowerCase from failing on a null setting.
        if (!WindowsTools.isWindowsOs() && permanentMapsRepository != null && permanentMapsRepository.toLowerCase().startsWith("c:")) {
            permanentMapsRepository = LINUX_PERMANENT_MAP_PATH;
        }
        return permanentMapsRepository;
    }

    /**
     * @return
     *          Which coordinate which should be used to mark gis objects on
     *          the map with balloons (info bags)
     */
    public static GisCoordinateInfo getBalloonCoordinatesSetting() {
        GisCoordinateInfo gisObjectinfo = DEFAULT_BALLOON_CONTENT_SETTING;
        if (configurationService != null) {
            gisObjectinfo = configurationService.readSetting(GisSettings.GISBALLOON_COORDINATE_CONTENT);
        }
        // SELECTED_ONLY is used both when there is no service and when the setting is null.
        if (gisObjectinfo == null) {
            gisObjectinfo = DEFAULT_BALLOON_CONTENT_SETTING;
        }
        return gisObjectinfo;
    }

    /**
     * @return
     *      the {@link GisConfiguration#MGRS_DIGITS_NUMBER_PROPERTY} property
     */
    public static Integer getMgrsDigitsNumber() {
        return MGRS_DIGITS_NUMBER;
    }

    /**
     * @return
     *      The maximal radius for terrain analysis calculations
     */
    public static Double getMaxCalcuationRadius() {
        return MAX_CALCULATION_RADIUS;
    }

    /**
     * @return the {@link GisConfiguration#WRITE_CLIP_AND_SHIP_TO_DISC_PROPERTY} property
     */
    public static boolean writeClipAndShipToDisc() {
        return WRITE_CLIP_AND_SHIP_TO_DISC;
    }

    public static ILcdXYWorldReference getGridReference() {
        // Built on the first call and reused on every later call.
        if (lcdGridReference == null) {
            lcdGridReference = new TLcdGridReference(new TLcdGeodeticDatum(), new TLcdEquidistantCylindrical(), 0, 0, 1, 1, 0);
        }
        return lcdGridReference;
    }
}
