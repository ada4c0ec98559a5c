package com.privivio.sitaware.bm.position.internal.gislayer;

import com.privivio.sitaware.commons.appsettings.ApplicationSettingChangeListener;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.commons.gis.layer.realtime.IconProvider2;
import com.privivio.sitaware.commons.gis.layer.realtime.RealtimeGisObject;
import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.utilityjse.types.Direction;

import java.awt.Color;
import java.awt.Image;
import java.lang.ref.WeakReference;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Provider class which is responsible for creating icons for position plugin.
 * Supports advanced own symbol display settings: displaying own symbol arrows and their colour.
 */
public class PPIconProvider implements IconProvider2 {

    private static final Logger logger = LoggerFactory.getLogger(PPIconProvider.class);

    private final boolean miniMapIcon;
    private final ConfigurationService configurationService;
    private boolean isOwnSymbolAdvancedEnabled;
    private Color ownSymbolAdvancedColor;
    private ApplicationSettingsComponent appSettings;
    private ApplicationSettingChangeListener listener;

    /**
     * Constructor for gis pp icon provider.
     *
     * @param miniMapIcon          is this provider providing mini map icons.
     * @param configurationService configuration service.
     */
    public PPIconProvider(boolean miniMapIcon, ConfigurationService configurationService) {
        this.miniMapIcon = miniMapIcon;
        this.configurationService = configurationService;
    }

    /**
     * Constructor for gis pp icon provider, which should have ability to react to own symbol advanced display
     * setting changes.
     *
     * @param miniMapIcon          is this provider providing mini map icons.
     * @param configurationService configuration service.
     * @param appSettings          instance of {@link ApplicationSettingsComponent} for setting/getting own symbol
     *                             advanced display setting values and listen to setting changes.
     */
    public PPIconProvider(boolean miniMapIcon, ConfigurationService configurationService,
            ApplicationSettingsComponent appSettings) {
        this(miniMapIcon, configurationService);
        this.appSettings = appSettings;

        // Only this constructor registers a listener. With the two-argument constructor the
        // advanced display stays disabled and its colour stays null.
        listener = initOwnSymbolAdvancedSettingsListener();
        appSettings.addApplicationSettingChangeListener(listener);

        // These initial values are read after the listener is added, so a change made in between
        // still ends with the current value.
        isOwnSymbolAdvancedEnabled = appSettings.isShowOwnSymbolAdvancedDisplayEnabled();
        ownSymbolAdvancedColor = appSettings.getShowOwnSymbolAdvancedDisplayColor();
    }

    @Override
    protected void finalize() throws Throwable {
        // This unregisters the listener when the provider is garbage-collected. The null checks
        // cover providers built with the two-argument constructor.
        if (appSettings != null && listener != null) {
            appSettings.removeApplicationSettingChangeListener(listener);
        }
        super.finalize();
    }

    private ApplicationSettingChangeListener initOwnSymbolAdvancedSettingsListener() {
        final WeakReference<PPIconProvider> providerRef = new WeakReference<>(this);
        return event -> {
            final PPIconProvider provider = providerRef.get();
            if (provider != null && "OWN_SYMBOL_ADVANCED_DISPLAY".equals(event.getSettingName())) {
                // Only the enabled flag follows setting changes; the colour keeps the value read
                // in the constructor. The new value must be a non-null Boolean, or the cast
                // throws.
                provider.isOwnSymbolAdvancedEnabled = (boolean) event.getNewValue();
            }
        };
    }

    /**
     * Returns icon to display. Is used for situations when {@link RealtimeGisObject} rotation is not required.
     *
     * @param gisObject      object to get icon for.
     * @param level          current zoom level.
     * @param meterPerPixels amount of meters per pixels for current zoom level.
     * @return an implementation for icon.
     */
    public Image getIcon(RealtimeGisObject gisObject, int level, double meterPerPixels) {
        return null;
    }

    private Image createIcon(int level, double meterPerPixels, PPGisObject ppGisObject, double currentMapRotation) {
        // This fallback applies when precision or device accuracy is missing. Otherwise the
        // product is used: precision 2 and device accuracy 4 give 8.
        float accuracy = 50;
        if (ppGisObject.getGpsPosition() != null && ppGisObject.getGpsPosition().getPrecision() != null &&
                ppGisObject.getGpsPosition().getDeviceAccuracy() != null) {
            accuracy = ppGisObject.getGpsPosition().getPrecision() * ppGisObject.getGpsPosition().getDeviceAccuracy();
        }

        return PPImageProvider.getImage(level,
                                        meterPerPixels,
                                        accuracy,
                                        ppGisObject.getStatus(),
                                        ppGisObject.getGpsPosition().isSpoofed(),
                                        ppGisObject.isDismounted(),
                                        compensateForMapRotation(currentMapRotation, ppGisObject.getChassisDirection()),
                                        compensateForMapRotation(currentMapRotation, ppGisObject.getTurretDirection()),
                                        compensateForMapRotation(currentMapRotation, ppGisObject.getCommanderSight()),
                                        configurationService,
                                        isOwnSymbolAdvancedEnabled,
                                        ownSymbolAdvancedColor);
    }

    private Direction.TrueNorth compensateForMapRotation(double currentMapRotation, Direction.TrueNorth direction) {
        if (direction == null) {
            return null;
        }

        // This turns a true-north bearing into one relative to the rotated map and wraps one
        // negative turn. For example, a bearing of 30 with the map rotated by 90 gives -60, which
        // is stored as 300.
        double compensatedDirection = direction.getDegrees() - currentMapRotation;
        if (compensatedDirection < 0) {
            compensatedDirection += 360;
        }
        return new Direction.TrueNorth(compensatedDirection);
    }

    /**
     * Returns icon to display. Is used for situations when {@link RealtimeGisObject} rotation is required.
     *
     * @param gisObject            object to get icon for.
     * @param level                current zoom level.
     * @param meterPerPixels       amount of meters per pixels for current zoom level.
     * @param currentMapRotation   current map rotation.
     * @return an implementation for icon.
     */
    @Override
    public Image getIcon(RealtimeGisObject gisObject, int level, double meterPerPixels, double currentMapRotation) {
        // Only PPGisObject instances are accepted; any other RealtimeGisObject fails this cast.
        final PPGisObject ppGisObject = (PPGisObject) gisObject;
        logger.trace("Painting for position: " + ppGisObject.getPosition());
        if (miniMapIcon) {
            // Mini-map icons ignore zoom, accuracy and directions and are always the fixed small
            // dot.
            return PPImageProvider.getImage(ppGisObject.getStatus(), ppGisObject.getGpsPosition().isSpoofed());
        }
        return createIcon(level, meterPerPixels, ppGisObject, currentMapRotation);
    }
}
