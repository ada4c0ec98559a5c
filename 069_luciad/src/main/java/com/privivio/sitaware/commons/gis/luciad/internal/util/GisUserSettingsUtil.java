package com.privivio.sitaware.commons.gis.luciad.internal.util;

import com.luciad.shape.ILcdPoint;
import com.luciad.shape.shape2D.TLcdXYPoint;
import com.luciad.symbology.milstd2525b.model.ILcdEditableMS2525bShape;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.appsettings.type.TimeZoneType;
import com.privivio.sitaware.commons.gis.CoordinateSystemType;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.configuration.ConfigurationServiceUtility;
import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingType;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.framework.utility.util.DateUtil;
import com.privivio.sitaware.framework.utility.util.WhiteLabelUtil;

import java.awt.Point;
import java.util.Collection;
import java.util.Date;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.xml.datatype.XMLGregorianCalendar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Utility class for retrieving and saving GIS user settings.
 */
public final class GisUserSettingsUtil {

    /**
     * Every configuration write in this class holds the lock on this logger, so only one write
     * runs at a time, whichever executor runs it.
     */
    private static final Logger logger = LoggerFactory.getLogger(GisUserSettingsUtil.class);

    private static final String DEFAULT_MAP_NAME = "Default";
    private static final double TERRAIN_ANALYSIS_DEFAULT_TARGET_HEIGHT = 1.0;
    private static final double TERRAIN_ANALYSIS_DEFAULT_OBSERVER_HEIGHT = 1.0;

    private static final String GIS_LAST_MAP = "gis.last_map";
    public static final String GIS_DEFAULT_MAP = "gis.default_map";
    public static final Setting<Float> GIS_DIMMING_SETTING = new Setting.FloatSettingBuilder(SettingType.USER, "gis.dimming")
            .defaultValue(0.4f).description("Map Dimming").build();
    public static final String GIS_GRID_VISIBLE_SETTING = "gis.grid.visible";
    public static final Setting<Boolean> GIS_DIM_ENABLED_SETTING = new Setting.BooleanSettingBuilder(SettingType.USER, "gis.dimming.enabled")
            .defaultValue(false).description("Map Dimming").build();
    public static final String GIS_GRID_COORDINATE_SYSTEM = "gis.grid.coordinate_system";
    public static final String GIS_TERRAIN_ANALYSIS_OBSERVER_HEIGHT = "gis.tea.observer.height";
    public static final String GIS_TERRAIN_ANALYSIS_TARGET_HEIGHT = "gis.tea.target.height";
    
    /**
     * Must be set before any read or save. While it is null, most getters log a warning and return
     * a fallback, and the immediate saves are dropped with a warning.
     */
    private static ConfigurationService configurationService;
    /**
     * These three caches are filled once from the stored settings and never updated by the save
     * methods. Getters keep returning the first loaded value for the life of the class.
     */
    private static Point viewOrigin;
    private static TLcdXYPoint worldOrigin;
    private static Double scale;
    private static final String GIS_SCALE = "gis.scale";
    private static final String GIS_WORLD_ORIGIN_X = "gis.world_origin.x";
    private static final String GIS_WORLD_ORIGIN_Y = "gis.world_origin.y";
    private static final String GIS_VIEW_ORIGIN_X = "gis.view_origin.x";
    private static final String GIS_VIEW_ORIGIN_Y = "gis.view_origin.y";
    private static final Setting<String[]> GIS_OPENED_MAPS = 
            new Setting.StringArraySettingBuilder(SettingType.USER, "gis.opened_maps")
            .defaultValue(new String[]{}).description("Last opened maps").build();
    private static final Setting<String[]> GIS_VISIBLE_MAPS = 
            new Setting.StringArraySettingBuilder(SettingType.USER, "gis.visible_maps")
            .defaultValue(new String[]{}).description("Visible maps").build();
    /**
     * Single thread, so typed Setting writes are persisted in the order they were submitted.
     */
    private static final ExecutorService SETTINGS_EXECUTOR = ExecutorServiceFactory.getDedicatedSingleThreadExecutor("settings");
    public static final Setting<Boolean> FFT_SYMBOLOGY_ENABLED = 
            new Setting.BooleanSettingBuilder(SettingType.USER, "fft.client.symbology.enabled")
            .defaultValue(true)
            .description("Whether to show FFT track in 2525b symbols mode")
            .build();
    
    /**
     * Debounce delay in milliseconds for scale and origin saves. Each new save cancels the pending
     * one, so only the last value after 3 s of quiet is written. For example, saves at 0 s, 1 s
     * and 2 s write only the 2 s value, at about 5 s.
     */
    private static final int GRACE_DELAY = 3000;
    private static ScheduledFuture<?> saveScaleTask;
    private static ScheduledFuture<?> saveWorldOriginTask;
    private static ScheduledFuture<?> saveViewOriginTask;
    
    /**
     * Avoid instantiation of class.
     */
    private GisUserSettingsUtil() {
    }

    /**
     * Sets the configuration service. To be used by the component initializing this class.
     *
     * @param configurationService the configuration service.
     */
    public static void setConfigurationService(ConfigurationService configurationService) {
        GisUserSettingsUtil.configurationService = configurationService;
    }

    /**
     * Save user setting with the map name for the map to be displayed as the default map.
     *
     * @param defaultMap the default map name.
     */
    public static void saveDefaultMapName(String defaultMap) {
        saveUserSetting(GIS_DEFAULT_MAP, defaultMap, "default map");
    }

    /**
     * Retrieves information about the default map name.
     *
     * @return default map name.
     */
    public static String getDefaultMapName() {
        String defaultMapName = null;

        if (configurationService != null) {
            defaultMapName = ConfigurationServiceUtility.getStringValue(configurationService, GIS_DEFAULT_MAP, SettingType.USER);
        } else {
            logger.warn("Could not retrieve default map user setting because no OSGI context is available.");
        }

        // Falls back to "Default" both when nothing is stored and when there is no service.
        return defaultMapName == null ? DEFAULT_MAP_NAME : defaultMapName;
    }
    
    public static void saveOpenedMapNames(Collection<String> openedMapNames) {
        // Copies the collection in iteration order. An empty collection stores an empty array.
        String[] names = new String[openedMapNames.size()];
        int i = 0;
        for (String name : openedMapNames) {
            names[i++] = name;
        }
        saveUserSetting(GIS_OPENED_MAPS, names, "Gis Opened Maps");
    }
    
    public static String[] getOpenedMapNames() {
        // Null when there is no service.
        String[] openedMapNames = null;

        if (configurationService != null) {
            openedMapNames = configurationService.readSetting(GIS_OPENED_MAPS);
        } else {
            logger.warn("Could not retrieve last map user setting because no OSGI context is available.");
        }

        return openedMapNames;
    }
    
    public static void saveVisibleMapNames(Collection<String> visibleMapNames) {
        String[] names = new String[visibleMapNames.size()];
        int i = 0;
        for (String name : visibleMapNames) {
            names[i++] = name;
        }
        saveUserSetting(GIS_VISIBLE_MAPS, names, "Gis Opened Maps");
    }
    
    public static String[] getVisibleMapNames() {
        String[] openedMapNames = null;

        if (configurationService != null) {
            openedMapNames = configurationService.readSetting(GIS_VISIBLE_MAPS);
        } else {
            logger.warn("Could not retrieve last map user setting because no OSGI context is available.");
        }

        return openedMapNames;
    }

    /**
     * Retrieves the value of the dimming factor as user setting.
     *
     * @return the saved value.
     */
    public static Float getDimmingUserSetting() {
        if (configurationService != null) {
            return configurationService.readSetting(GIS_DIMMING_SETTING);
        } else {
            logger.warn("Could not retrieve dimming user setting because no OSGI context is available.");
        }

        return null;
    }

    public static void setDateTextModifier(ILcdEditableMS2525bShape editableMS2525bObject,
            Object timeSymbolProperty,
            String dateTimeModifier,
            ApplicationSettingsComponent appSettings) {

        // The instanceof test already rejects null. Any other property type leaves the modifier
        // untouched.
        if (timeSymbolProperty != null && timeSymbolProperty instanceof XMLGregorianCalendar) {
            Date timeEnd = ((XMLGregorianCalendar) timeSymbolProperty).toGregorianCalendar().getTime();
            
            // Nothing is written when the settings or their time zone type are missing. Only LOCAL
            // uses local time; every other type is shown in Zulu.
            if (appSettings != null && appSettings.getTimeZoneType() != null) {
                if (TimeZoneType.LOCAL.value().equals(appSettings.getTimeZoneType().value())) {
                    editableMS2525bObject.putTextModifier(dateTimeModifier, DateUtil.showDateInLocal(timeEnd)); 
                } else {
                    editableMS2525bObject.putTextModifier(dateTimeModifier, DateUtil.showDateInZulu(timeEnd));
                }
            }
        }
    }

    /**
     * Saves the value of the dimming factor as user setting.
     *
     * @param dimming dimming factor.
     */
    public static void saveDimmingUserSetting(float dimming) {
        saveUserSetting(GIS_DIMMING_SETTING, dimming, "dimming");
    }

    /**
     * Saves the value of the enable dimming factor as user setting.
     *
     * @param dimmingEnabled dimming enabled factor.
     */
    public static void saveDimmingEnabledUserSetting(boolean dimmingEnabled) {
        saveUserSetting(GIS_DIM_ENABLED_SETTING, dimmingEnabled, "dimming enabled");
    }
    
    /**
     * Retrieves whether dimming is enabled as user setting.
     *
     * @return true if dimming is enabled, false if not; true if retrieve failed.
     */
    public static Boolean isDimmingEnabledUserSetting() {
        if (configurationService != null) {
            return configurationService.readSetting(GIS_DIM_ENABLED_SETTING);            
        } else {
            logger.warn("Could not retrieve dimming enable user setting because no OSGI context is available.");
        }

        // With no service this reports enabled, while the stored default is false.
        return true;
    }

    /**
     * Gets the grid visible state as user setting.
     *
     * @return true if grid is visible, false if not; true if retrieve failed.
     */
    public static Boolean isGridVisibleUserSetting() {
        if (configurationService != null) {
            return ConfigurationServiceUtility.getBooleanSetting(configurationService,
                    GIS_GRID_VISIBLE_SETTING, SettingType.USER);
        } else {
            logger.warn("Could not retrieve grid visibility user setting because no OSGI context is available.");
        }

        return true;
    }

    /**
     * Saves the grid coordinate system type.
     *
     * @param type coordinate system type.
     */
    public static void saveGridCoordinateSystemType(CoordinateSystemType type) {
        // Stored by enum name. getCoordinateSystemTypeByName maps it back.
        saveUserSetting(GIS_GRID_COORDINATE_SYSTEM, "" + type.name(), "coordinate system");
    }

    /**
     * Gets the grid coordinate system type.
     *
     * @return coordinate system type.
     */
    public static CoordinateSystemType getGridCoordinateSystemType() {
        CoordinateSystemType type = getCoordinateDefaultValue();

        if (configurationService != null) {
            String value = ConfigurationServiceUtility.getStringValue(configurationService,
                    GIS_GRID_COORDINATE_SYSTEM, SettingType.USER);

            // A missing or unrecognised stored name yields the application default.
            type = getCoordinateSystemTypeByName(value);
        } else {
            logger.warn("Could not retrieve grid coordinate system user setting because no OSGI context is available.");
        }

        return type;
    }

    /**
     * Gets coordinate system type by its name.
     *
     * @param value coordinate system type name.
     * @return coordinate system type.
     */
    private static CoordinateSystemType getCoordinateSystemTypeByName(String value) {
        CoordinateSystemType type = getCoordinateDefaultValue();
        if (CoordinateSystemType.LATITUDE_LONGITUDE.name().equals(value)) {
            type = CoordinateSystemType.LATITUDE_LONGITUDE;
        } else if (CoordinateSystemType.UTM.name().equals(value)) {
            type = CoordinateSystemType.UTM;
        } else if (CoordinateSystemType.MGRS.name().equals(value)) {
            type = CoordinateSystemType.MGRS;
        }
        return type;
    }

    /**
     * Gets default coordinate system type depending on application.
     *
     * @return default coordinate system type.
     */
    private static CoordinateSystemType getCoordinateDefaultValue() {
        // Site terminal defaults to latitude/longitude; every other application defaults to MGRS.
        return WhiteLabelUtil.isSiteTerminalApplication() ? CoordinateSystemType.LATITUDE_LONGITUDE : CoordinateSystemType.MGRS;
    }

    /**
     * Saves the value of the grid visibility as user setting.
     *
     * @param gridVisible grid visibility.
     */
    public static void saveGridVisibleUserSetting(boolean gridVisible) {
        // Stored as the string "true" or "false" and read back through getBooleanSetting.
        saveUserSetting(GIS_GRID_VISIBLE_SETTING, "" + gridVisible, "grid visible");
    }

    /**
     * Gets the map scale user setting.
     * 
     * @return the map scale value.
     */
    public static double getScale() {
        if (scale == null) {
            String value = ConfigurationServiceUtility.getStringValue(configurationService, 
                    GIS_SCALE, SettingType.USER);
            if (value != null) {
                // A stored value that is not numeric throws NumberFormatException here.
                scale = new Double(value);
            }
        }
        
        // 0.0001 is returned while nothing is stored. In that case the cache stays null, so the
        // store is read again on the next call.
        if (scale == null) {
            return 0.0001;
        } else {
            return scale;
        }
    }

    /**
     * Gets the FFT symbology enabled user setting.
     *
     * @return true if FFT symbology is enabled, false otherwise.
     */
    public static boolean isFFTSymbologyEnabled() {
        boolean enabled = false;
        if (configurationService != null) {
            // Returns false without a service, even though the setting's default is true.
            enabled = configurationService.readSetting(FFT_SYMBOLOGY_ENABLED);
        }
        return enabled;
    }
    
    /**
     * Saves the map scale user setting.
     * 
     * @param luciadMapScale the value to save.
     */
    public static void saveScale(double luciadMapScale) {
        if (saveScaleTask != null && !saveScaleTask.isDone()) {
            // cancel(true) interrupts a task that is already running, but run() checks the
            // interrupt flag only before it starts writing.
            saveScaleTask.cancel(true);
        }
        
        saveScaleTask =
                scheduleDelayedSettingsSave(new UserSetting(GIS_SCALE, Double.toString(luciadMapScale)));
    }

    /**
     * Gets the map world origin user setting.
     * 
     * @return the map world origin user setting.
     */
    public static ILcdPoint getWorldOrigin() {
        if (worldOrigin == null ) {
            String x = ConfigurationServiceUtility.getStringValue(configurationService, 
                    GIS_WORLD_ORIGIN_X, SettingType.USER);
            String y = ConfigurationServiceUtility.getStringValue(configurationService, 
                    GIS_WORLD_ORIGIN_Y, SettingType.USER);
            if (x != null && y != null) {
                // Both coordinates must be stored. Otherwise null is returned and the store is
                // read again on the next call.
                worldOrigin = new TLcdXYPoint(new Double(x), new Double(y));
            }
        }
        
        return worldOrigin;
    }
    
    /**
     * Saves the world origin user setting.
     * @param worldOrigin the worldOrigin value to save.
     */
    public static void saveWorldOrigin(ILcdPoint worldOrigin) {
        if (saveWorldOriginTask != null && !saveWorldOriginTask.isDone()) {
            saveWorldOriginTask.cancel(true);
        }
        saveWorldOriginTask = scheduleDelayedSettingsSave(new UserSetting(GIS_WORLD_ORIGIN_X, Double.toString(worldOrigin.getX())),
                new UserSetting(GIS_WORLD_ORIGIN_Y, Double.toString(worldOrigin.getY())));
    }
    
    /**
     * Gets view origin user setting.
     * @return the view origin user settings.
     */
    public static Point getViewOrigin() {
        if (viewOrigin == null) {
            Long longX = ConfigurationServiceUtility.getLongSetting(configurationService, 
                    GIS_VIEW_ORIGIN_X, SettingType.USER);
            Long longY = ConfigurationServiceUtility.getLongSetting(configurationService, 
                    GIS_VIEW_ORIGIN_Y, SettingType.USER);
            if (longX != null && longY != null) {
                // The values were saved from int fields, so the narrowing cast keeps them
                // unchanged.
                viewOrigin = new Point((int) longX.longValue(), (int) longY.longValue());
            }
        }
        return viewOrigin;
    }
    
    /**
     * Saves view origin user settings.
     * @param viewOrigin view origin value to save.
     */
    public static void saveViewOrigin(Point viewOrigin) {
        if (saveViewOriginTask != null && !saveViewOriginTask.isDone()) {
            saveViewOriginTask.cancel(true);
        }
        saveViewOriginTask = scheduleDelayedSettingsSave(new UserSetting(GIS_VIEW_ORIGIN_X, Integer.toString(viewOrigin.x)),
                new UserSetting(GIS_VIEW_ORIGIN_Y, Integer.toString(viewOrigin.y))); 
    }
   
    /**
     * Gets the Terrain Analysis target height user setting.
     *
     * @return the user setting value.
     */
    public static Double getTerrainAnalysisTargetHeight() {
        if (configurationService != null) {
            String value = ConfigurationServiceUtility.getStringValue(configurationService, 
                    GIS_TERRAIN_ANALYSIS_TARGET_HEIGHT, SettingType.USER);

            // Defaults to 1.0 when unset; returns null only when there is no service.
            return value != null ? new Double(value) : TERRAIN_ANALYSIS_DEFAULT_TARGET_HEIGHT;
        } else {
            logger.warn("Could not retrieve target height user setting because no OSGI context is available.");
        }
        return null;
    }
    
    /**
     * Saves the Terrain Analysis target height value as user setting.
     *
     * @param height the value to save.
     */
    public static void saveTerrainAnalysisTargetHeight(double height) {
        // Stored as the string form of the double, e.g. "1.5".
        saveUserSetting(GIS_TERRAIN_ANALYSIS_TARGET_HEIGHT, "" + height, "targetHeight");
    }
    
    /**
     * Gets the Terrain Analysis observer height user setting.
     *
     * @return the user setting value.
     */
    public static Double getTerrainAnalysisObserverHeight() {
        if (configurationService != null) {
            String value = ConfigurationServiceUtility.getStringValue(configurationService, 
                    GIS_TERRAIN_ANALYSIS_OBSERVER_HEIGHT, SettingType.USER);
            return value != null ? new Double(value) : TERRAIN_ANALYSIS_DEFAULT_OBSERVER_HEIGHT;
        } else {
            logger.warn("Could not retrieve observer height user setting because no OSGI context is available.");
        }

        return null;
    }

    /**
     * Saves the Terrain Analysis observer height value as user setting.
     *
     * @param height the value to save.
     */
    public static void saveTerrainAnalysisObserverHeight(double height) {
        saveUserSetting(GIS_TERRAIN_ANALYSIS_OBSERVER_HEIGHT, "" + height, "observerHeight");
    }
    
    /**
     * Saves the user setting value.
     *
     * @param key the key value.
     * @param value the value to save.
     * @param displayName the name to write in logger.
     */
    private static void saveUserSetting(final String key, final String value, String displayName) {
        if (configurationService != null) {
            Callable<Void> callable = new Callable<Void>() {

                @Override
                public Void call() throws Exception {
                    synchronized (logger) {
                        configurationService.saveUserSetting(key, value);
                    }                     
                    return null;
                }
            };
            // Saves in the background instead of on the calling thread
            SETTINGS_EXECUTOR.submit(callable);
        } else {
            logger.warn("Could not save " + displayName + " user setting because no OSGI context is available.");
        }
    }

    /**
     * Saves the user setting.
     *
     * @param setting the setting.
     * @param value setting's value.
     * @param displayName setting's display name.
     */
    private static <T> void saveUserSetting(final Setting<T> setting, final T value, String displayName) {
        if (configurationService != null) {
            Callable<Void> callable = new Callable<Void>() {

                @Override
                public Void call() throws Exception {
                    synchronized (logger) {
                        configurationService.writeSetting(setting, value);
                    }   
                    return null;
                }
            };
            // Saves in the background instead of on the calling thread
            SETTINGS_EXECUTOR.submit(callable);
        } else {
            logger.warn("Could not save " + displayName + " user setting because no OSGI context is available.");
        }
    }

    /**
     * Makes the delayed save session, within a grace delay to avoid intermediate setting of temporary values to persisted setting. 
     */
    private static ScheduledFuture<?> scheduleDelayedSettingsSave(final UserSetting ... userSettings) {
        // All settings passed in one call are written together under the lock. For example, the x
        // and y of an origin are never persisted half-updated by this path.
        return ExecutorServiceFactory.getMainScheduledExecutorService().schedule(new Runnable() {
            
            @Override
            public void run() {
                if (!Thread.currentThread().isInterrupted()) {
                    synchronized (logger) {
                        for (UserSetting setting: userSettings) {
                            configurationService.saveUserSetting(setting.key, setting.value);
                        }
                    }
                }
            }
            
        }, GRACE_DELAY, TimeUnit.MILLISECONDS);
    }

    /**
     * Immutable key/value pair that carries the values into a delayed save.
     */
    private static class UserSetting {
        
        public final String key;
        public final String value;
        
        private UserSetting(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    /**
     * Loads the three caches now, so later getters return the values stored at this point rather
     * than values saved afterwards.
     */
    public static void cacheLastMapSettings() {
        getWorldOrigin();
        getViewOrigin();
        getScale();
    }

}
