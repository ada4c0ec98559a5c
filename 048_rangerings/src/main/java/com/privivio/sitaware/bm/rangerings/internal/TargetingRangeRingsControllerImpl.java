package com.privivio.sitaware.bm.rangerings.internal;

import com.privivio.sitaware.bm.position.OwnPosition;
import com.privivio.sitaware.bm.position.Position;
import com.privivio.sitaware.bm.rangerings.TargetingRangeRingController;
import com.privivio.sitaware.bm.rangerings.internal.panel.RangeRingItem;
import com.privivio.sitaware.bm.rangerings.internal.panel.TargetingRangeRingsSidePanel;
import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElement;
import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElementAction;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingChangeListener;
import com.privivio.sitaware.commons.gis.GisAoiControl;
import com.privivio.sitaware.commons.gis.GisAoiControlListener;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.Hostility;
import com.privivio.sitaware.commons.gis.TerrainAnalysis;
import com.privivio.sitaware.commons.gis.layer.GisModelObject;
import com.privivio.sitaware.commons.gis.layer.RangeRingsContainer;
import com.privivio.sitaware.commons.gis.layer.RangeRingsGisModelObject;
import com.privivio.sitaware.commons.uilibrary.javafx.ActionEvent;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanelWidth;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.SidePanelActionBar;
import com.privivio.sitaware.framework.configuration.Setting;
import com.privivio.sitaware.framework.configuration.SettingParser;
import com.privivio.sitaware.framework.configuration.SettingParsers;
import com.privivio.sitaware.framework.configuration.SettingType;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;
import com.privivio.sitaware.framework.utilityjse.sound.ClipPriority;
import com.privivio.sitaware.framework.utilityjse.sound.SoundClipLoader;
import com.privivio.sitaware.framework.utilityjse.sound.SoundClipPlayer;
import com.privivio.sitaware.framework.utilityjse.types.Direction;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;
import com.privivio.sitaware.tactical.comms.service.direction.DirectionDeviceDescription;
import com.privivio.sitaware.tactical.comms.service.direction.DirectionDeviceId;
import com.privivio.sitaware.tactical.comms.service.direction.DirectionService;

import java.awt.Color;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Future;
import java.util.stream.Collectors;

import javafx.application.Platform;

import javax.sound.sampled.Clip;
import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The type TargetingRangeRingsControllerImpl contains all logic for interacting with range rings on map and
 * menu element for interacting with the targeting range rings.
 */
public class TargetingRangeRingsControllerImpl extends RangeRingsControllerImpl implements TargetingRangeRingController {

    private static final Logger logger = LoggerFactory.getLogger(TargetingRangeRingsControllerImpl.class);
    private static final transient SettingParser<RangeRingItem> PARSER = new SettingParsers.GenericParserMultiString<>(
            RangeRingItem.class);
    private static final transient SettingParser<RangeRingItem[]> ARR_PARSER = new SettingParsers.ArrayParserMultiString<>(
            RangeRingItem.class, PARSER);
    /**
     * No default value; readSetting may return null, which initTargetingRangeTingContainer treats
     * as "no stored configuration".
     */
    private static final Setting<RangeRingItem[]> RANGE_RINGS_CONFIG_ARR = new Setting.SettingBuilder<>(
            RangeRingItem[].class,
            SettingType.USER,
            "targeting.rangerings.default",
            ARR_PARSER)
            .description("Default configuration for targeting range rings")
            .build();
    /**
     * No default value; null here also triggers the default configuration.
     */
    private static final Setting<String> TARGETING_RANGE_RINGS_HOSTILITY = new Setting.SettingBuilder<>(
            String.class,
            SettingType.USER,
            "targeting.rangerings.hostility.default",
            SettingParsers.STRING_PARSER)
            .description("Default configuration for hostility types")
            .build();
    private static final Setting<Boolean> TARGETING_RANGE_RINGS_ALERTS = new Setting.SettingBuilder<>(
            Boolean.class,
            SettingType.USER,
            "targeting.rangerings.alert.default",
            SettingParsers.BOOLEAN_PARSER)
            .defaultValue(false)
            .description("Default configuration for proximity alerts state")
            .build();

    private static final Setting<Boolean> TARGETING_RANGE_RINGS_DISPLAYING = new Setting.SettingBuilder<>(
            Boolean.class,
            SettingType.USER,
            "targeting.rangerings.visibility.default",
            SettingParsers.BOOLEAN_PARSER)
            .defaultValue(false)
            .description("Default configuration for status of targeting range rings")
            .build();

    private static final Setting<Boolean> TARGETING_RANGE_RINGS_EXTENDED_TURRET_VISIBILITY = new Setting.SettingBuilder<>(
            Boolean.class,
            SettingType.USER,
            "targeting.rangerings.extended.turret.visibility.default",
            SettingParsers.BOOLEAN_PARSER)
            .defaultValue(false)
            .description("Default configuration for status of targeting range rings")
            .build();

    private final String LABEL_TARGET_RANGE_RING_KEY = "Label.TargetingRangeRingsPanelHeader";
    private final String ICON_TARGET_RANGE_RING_KEY = "range-rings";
    /**
     * Threshold in the units of getGeodesicDistance for accepting a new own position.
     */
    private final byte MAX_DISTANCE = 10;
    private final OwnPosition ownPositionService;
    private final ResourceManager resourceBundleReader;
    private final TerrainAnalysis terrainAnalysisService;
    private final GisAoiControl gisAoiControl;
    /**
     * Upper bound for the area-of-sight radius, in the units passed to getGeodesicPoint.
     */
    private final int AOS_MAX_RADIUS = 10000;
    /**
     * Resolved lazily from the direction service and reset to null after a failed call.
     */
    private DirectionDeviceId turretId; // id of own position turret driver.
    private DirectionService directionService;
    private boolean ownSymbol;
    private RangeRingsContainer ownPositionContainer;
    private Position ownPosition;
    private boolean targetingRangeRingsVisibility;
    private boolean hostilityAoiAlerts;
    private List<Hostility> selectedHostilities = new ArrayList<>();
    /**
     * Sound clip that will be played every time a proximity alert is raised
     */
    private Future<Clip> alertClip;
    /**
     * Last playing sound time. Used to make sure that we don't play alert sounds too often
     */
    private long lastPlayedSoundTime = 0;
    /**
     * Aoi alert listener that plays sound whenever an aoi alert occurs
     */
    private AlertSoundAoiListener alertSoundAoiListener = new AlertSoundAoiListener();
    private ApplicationSettingChangeListener applicationSettingChangeListener;

    /**
     * Instantiates a new Targeting range rings controller.
     *
     * @param rangeRingsController the range ring controller.
     * @param ownPositionService   the own position service.
     * @param resourceBundleReader the resource bundle reader.
     * @param terrainAnalysisService the terrain analysis service.
     * @param gisAoiControl the gis aoi control.
     */
    TargetingRangeRingsControllerImpl(RangeRingsControllerImpl rangeRingsController, OwnPosition ownPositionService,
                                      ResourceManager resourceBundleReader, TerrainAnalysis terrainAnalysisService, GisAoiControl gisAoiControl) {
        super(rangeRingsController);
        this.ownPositionService = ownPositionService;
        this.resourceBundleReader = resourceBundleReader;
        this.terrainAnalysisService = terrainAnalysisService;
        this.gisAoiControl = gisAoiControl;
        // Registers the listeners before the sound clip is loaded; a position event arriving in
        // between sees a null alertClip only if an alert also fires.
        initTargetingRangeRingsPositionListener();
        initOwnSymbolAdvancedSettingsListener();
        loadSoundClip();
    }

    /**
     * Loading the clip for playing a sound when alert has been raised.
     */
    private void loadSoundClip() {
        // Loaded asynchronously; the Future is handed straight to the player, so sounds requested
        // before loading completes depend on how the player handles it.
        alertClip = new SoundClipLoader(TargetingRangeRingsControllerImpl.class.getClassLoader()).loadSoundClipAsync(
                "alert.wav");
    }

    /**
     * Initialize the listener for own position events.
     */
    private void initTargetingRangeRingsPositionListener() {
        final WeakReference<TargetingRangeRingsControllerImpl> controllerRef = new WeakReference<>(this);
        ownPositionService.addListener(evt -> {
            TargetingRangeRingsControllerImpl controller = controllerRef.get();
            // check the position changes distance
            if (controller != null && ("POSITION".equals(evt.getPropertyName())) && (controller.isDistanceCorrect(
                    (Position) evt.getNewValue()))) {
                controller.ownPosition = (Position) evt.getNewValue();
                // The container is built lazily on the first accepted position, because
                // initTargetingRangeTingContainer reads ownPosition. It must therefore follow the
                // assignment above.
                if (controller.ownPositionContainer == null) {
                    // The toolbar menu element is added on the JavaFX thread; the container setup
                    // below runs on the listener's thread.
                    Platform.runLater(
                            () -> controller.ownPositionService.addMenuElementToOwnPositionToolbar(
                                    controller.createTargetRangeRingsMenuElement()));
                    controller.initTargetingRangeTingContainer();
                    controller.ownPositionContainer.setExtendedTurretColor(
                            applicationSettingsComponent.getShowOwnSymbolAdvancedDisplayColor());
                }
                controller.ownPositionContainer.setGisPoint(new GisPoint(controller.ownPosition.getLatitude(), controller.ownPosition.getLongitude()));
                controller.rangeRingsService.updateRangeRingsContainerPosition(controller.ownPositionContainer);
                if (controller.directionService != null) {
                    // A null direction leaves the previously set turret angle unchanged.
                    Direction.TrueNorth trueNorth = controller.updateTurretDirection();
                    if (trueNorth != null) {
                        controller.ownPositionContainer.setTurretDirectionAngle(trueNorth.getDegrees());
                    }
                }
            }
        });
    }

    /**
     * Initialize listener for own symbol advanced parameters. Handle changing visibility of showOwnSymbolAdvanced.
     */
    private void initOwnSymbolAdvancedSettingsListener() {
        final WeakReference<TargetingRangeRingsControllerImpl> controllerRef = new WeakReference<>(this);
        applicationSettingChangeListener = event -> {
            TargetingRangeRingsControllerImpl controller = controllerRef.get();
            if (controller != null && "OWN_SYMBOL_ADVANCED_DISPLAY".equals(event.getSettingName())) {
                controller.ownSymbol = (Boolean) event.getNewValue();
                // Once the container exists, hiding is always applied. Showing is applied only when the persisted
                // extended-turret visibility is true, so a stored "off" choice survives the
                // advanced display being re-enabled.
                if (controller.ownPositionContainer != null && (!controller.ownSymbol || controller.isExtendedTurretVisible())) {
                    controller.handleExtendedTurret(controller.ownSymbol);
                }
            }
        };
        applicationSettingsComponent.addApplicationSettingChangeListener(applicationSettingChangeListener);
    }

    @Override
    protected void finalize() throws Throwable {
        applicationSettingsComponent.removeApplicationSettingChangeListener(applicationSettingChangeListener);
        super.finalize();
    }

    /**
     * Reads the turret direction for extended targeting range rings.
     */
    private Direction.TrueNorth updateTurretDirection() {
        Direction.TrueNorth turretDirection = null;
        try {
            // The driver id is resolved once and cached. It is cleared on any failure below so the
            // next position update looks it up again.
            if (turretId == null) {
                turretId = getDirectionDriver("OVERHEAD_WEAPONS_STATION");
            }
            if (turretId != null) {
                Direction absolute = directionService.getDirection(turretId);
                turretDirection = convertToTrueNorth(absolute);
            }
        } catch (Throwable t) {
            // The exception is logged at debug level only, to keep repeated failures from flooding
            // the error log.
            logger.error("Error handling direction service call for getting turret direction.");
            logger.debug("Reason: ", t);
            turretId = null;
        }
        return turretDirection;
    }

    /**
     * @param direction instance of Direction as provided by Direction service (could be implementation of abstract direction)
     * @return instance of TrueNorth if direction is instance of MagneticNorth or TrueNorth, otherwise return null
     */
    private Direction.TrueNorth convertToTrueNorth(Direction direction) {
        if (direction != null) {
            // A magnetic bearing is converted by adding the declination at own position, e.g. 90
            // magnetic with a declination of 3 gives 93 true. Without a position, a magnetic
            // bearing yields null.
            if (direction instanceof Direction.MagneticNorth && ownPosition != null) {
                return new Direction.TrueNorth(
                        direction.getDegrees() + geoToolsService.getMagneticDeclinationAt(
                                ownPositionContainer.getGisPoint()));
            } else if (direction instanceof Direction.TrueNorth) {
                return (Direction.TrueNorth) direction;
            } else {
                logger.error("Invalid Direction format delivered.", direction);
            }
        }
        return null;
    }

    /**
     * Try to get DirectionDeviceId which is for given deviceClass and is TrueNorth or MagneticNorth
     *
     * @param deviceClass for which the DirectionDeviceId is searched
     * @return DirectionDeviceId instance
     */
    private DirectionDeviceId getDirectionDriver(String deviceClass) {
        Collection<DirectionDeviceDescription> directionDeviceInfosForClass = directionService.getDirectionDeviceDescriptionsForClass(
                deviceClass);
        if (directionDeviceInfosForClass != null) {
            for (DirectionDeviceDescription deviceInfo : directionDeviceInfosForClass) {
                Class<? extends Direction> type = deviceInfo.getType();
                // The first device reporting a true- or magnetic-north direction type wins;
                // devices of other direction types are skipped.
                if (Direction.TrueNorth.class.isAssignableFrom(type) || Direction.MagneticNorth.class.isAssignableFrom(type)) {
                    return deviceInfo.getId();
                }
            }
        }
        return null;
    }

    /**
     * Injects the direction service.
     *
     * @param directionService the direction service.
     */
    public void setDirectionService(DirectionService directionService) {
        // ownSymbol is seeded from the current setting here; the listener only tracks later
        // changes.
        this.directionService = directionService;
        ownSymbol = applicationSettingsComponent.isShowOwnSymbolAdvancedDisplayEnabled();
    }

    private void initTargetingRangeTingContainer() {
        String hostilities = configurationService.readSetting(TARGETING_RANGE_RINGS_HOSTILITY);
        RangeRingItem[] targetingRangeRings = configurationService.readSetting(RANGE_RINGS_CONFIG_ARR);
        List<RangeRingsGisModelObject> defaultTargetingRangeRings;

        // Both settings must be present to use stored state. Otherwise rings, hostilities and the
        // alert state all fall back to defaults, and the alert state default is false.
        if (hostilities != null && targetingRangeRings != null) {
            defaultTargetingRangeRings = new ArrayList<>();
            for (RangeRingItem ringItem : targetingRangeRings) {
                defaultTargetingRangeRings.add(ringItem.createRangeRingGisModelObject());
            }
            selectedHostilities = parseHostilityFromString(hostilities);
            gisAoiControl.setHostilitiesAoi(selectedHostilities);
            // enableProximityAlert also writes the alert setting back, so the value read here is
            // persisted again.
            enableProximityAlert(configurationService.readSetting(TARGETING_RANGE_RINGS_ALERTS));
        } else {
            defaultTargetingRangeRings = convertToRrGisModelObject(defaultRangeRingsConfiguration());
            selectedHostilities = Hostility.getDefaultHostility();
            gisAoiControl.setHostilitiesAoi(selectedHostilities);
            enableProximityAlert(TARGETING_RANGE_RINGS_ALERTS.getDefaultValue());
        }

        // ownPosition must already be set here; it is the container's centre.
        ownPositionContainer = new RangeRingsContainer(
                new GisPoint(ownPosition.getLatitude(), ownPosition.getLongitude()),
                defaultTargetingRangeRings);
        ownPositionContainer.setOwnPositionContainer(true);
        // Must follow the container creation, since showing or hiding adds or removes
        // ownPositionContainer on the map.
        setEnableTargetingRangeRings(configurationService.readSetting(TARGETING_RANGE_RINGS_DISPLAYING));
        // The stored preference only takes effect when a direction service is injected and the
        // advanced own-symbol display is on. The combined result is persisted, so a missing
        // direction service writes false.
        setEnabledExtendedTurret(directionService != null &&
                applicationSettingsComponent.isShowOwnSymbolAdvancedDisplayEnabled() &&
                configurationService.readSetting(TARGETING_RANGE_RINGS_EXTENDED_TURRET_VISIBILITY), true);
        // Writes rings and hostilities back, so fallback defaults become the stored configuration.
        updateTargetingRangeRingsSettings();
    }

    private List<Hostility> parseHostilityFromString(String hostility) {
        // An empty setting yields the shared immutable empty list; adding to it throws.
        if (hostility.isEmpty()) {
            return Collections.EMPTY_LIST;
        }
        // Splits on single whitespace characters. The trailing space written by
        // updateTargetingRangeRingsSettings produces no extra token, but consecutive spaces give
        // an empty token that is passed on unchanged.
        String[] hostilitiesString = hostility.split("\\s");
        List<Hostility> hostilities = new ArrayList<>();
        for (String name : hostilitiesString) {
            hostilities.add(Hostility.getHostilityFromString(name));
        }
        return hostilities;
    }

    @Override
    public void showDetailPanel() {
        SwingUtilities.invokeLater(() -> {
            TargetingRangeRingsSidePanel detailPanel = new TargetingRangeRingsSidePanel(sidePanelService, osk, this,
                    ownSymbol);
            // Assumes the currently opened panel is a SidePanelActionBar; any other panel type
            // fails this cast.
            detailPanel.setPrevious((SidePanelActionBar) sidePanelService.getOpenedPanel());
            sidePanelService.openPanel(detailPanel);
        });

    }

    /**
     * Generate Show targeting range rings menu element.
     *
     * @return Targeting range rings menu element.
     */
    private MenuElement createTargetRangeRingsMenuElement() {
        MenuElementAction action = this::showDetailPanel;
        final String id = LABEL_TARGET_RANGE_RING_KEY;
        final String label = resourceBundleReader.getString(LABEL_TARGET_RANGE_RING_KEY);
        final int index = 0;
        final char iconGlyphKey = '\ue942';
        final SidePanelWidth width = SidePanelWidth.SIXTH;

        MenuElement menuElement = new MenuElement(id, label, index, GlyphReader.instance().getGlyph(iconGlyphKey),
                width, action);
        return menuElement;
    }

    /**
     * Checks if the distance between the current position and the new one is big enough
     * to trigger an event to the targeting range rings.
     *
     * @param position the new position of the platform
     * @return true if the distance to the range ring is big enough to trigger the listener, otherwise - false.
     */
    private boolean isDistanceCorrect(Position position) {
        // Side effect: the first position is stored here and always accepted.
        if (ownPosition == null) {
            ownPosition = position;
            return true;
        }
        double distance = geoToolsService.getGeodesicDistance(new GisPoint(ownPosition.getLatitude(),
                        ownPosition.getLongitude()),
                new GisPoint(position.getLatitude(), position.getLongitude()));
        // The distance is measured from the last accepted position, not the last event, so small
        // moves add up until one exceeds the threshold. Strictly greater: a move of exactly 10 is
        // ignored, 10.5 is accepted.
        return distance > MAX_DISTANCE;
    }

    public boolean isTargetingRangeRingsVisibility() {
        return targetingRangeRingsVisibility;
    }

    public boolean isHostilityAoiAlertsEnabled() {
        return hostilityAoiAlerts;
    }

    /**
     * @param show the visibility of targeting range rings.
     */
    public void setEnableTargetingRangeRings(boolean show) {
        targetingRangeRingsVisibility = show;
        // Persisted on every call, including the initial one from the stored value.
        configurationService.writeSetting(TARGETING_RANGE_RINGS_DISPLAYING, show);

        if (show) {
            rangeRingsService.addTargetingRangeRingsContainer(ownPositionContainer);
        } else {
            rangeRingsService.removeRangeRingsContainer(ownPositionContainer);
        }
    }

    /**
     * Check for presence of extended turret range ring.
     *
     * @return true if is visible, otherwise - false.
     */
    public boolean isExtendedTurretVisible() {
        return configurationService.readSetting(TARGETING_RANGE_RINGS_EXTENDED_TURRET_VISIBILITY);
    }

    public void handleExtendedTurret(boolean show) {
        // Unlike setEnabledExtendedTurret, this never persists the state. It also requires the
        // container to exist.
        ownPositionContainer.setExtendedTurretVisibility(show);
    }

    /**
     * Sets extended turret visibility.
     *
     * @param show show or hide state
     * @param persistState flag to persist state in configuration service
     */
    public void setEnabledExtendedTurret(boolean show, boolean persistState) {
        // With persistState false the change is display-only and lasts until the stored value is
        // next applied.
        if (persistState) {
            configurationService.writeSetting(TARGETING_RANGE_RINGS_EXTENDED_TURRET_VISIBILITY,
                    show);
        }
        ownPositionContainer.setExtendedTurretVisibility(show);
    }

    /**
     * Requests the area of sight around own position, limited to the outer ring radius. Always uses the last
     * received position.
     *
     * @return the result of the terrain analysis request.
     */
    public boolean showTargetingAoS() {
        // Any earlier AoS for this container is removed first, so at most one is shown per
        // request.
        removeAoSCalculation();
        GisPoint point = new GisPoint(ownPosition.getLatitude(),
                ownPosition.getLongitude());
        double outerRingRadius = ownPositionContainer.getOuterRangeRing().getRadius();
        // The AoS radius is capped at AOS_MAX_RADIUS, e.g. an outer ring of 15000 gives 10000,
        // while 8000 stays 8000. The edge point lies at bearing 0 from own position.
        GisPoint radiusGisPoint = geoToolsService.getGeodesicPoint(point, outerRingRadius > AOS_MAX_RADIUS ?
                AOS_MAX_RADIUS : outerRingRadius, 0);
        return terrainAnalysisService.showAoS(ownPositionContainer, new ArrayList<>(
                Arrays.asList(
                        point,
                        radiusGisPoint)));
    }

    public void removeAoSCalculation() {
        terrainAnalysisService.removeAoS(ownPositionContainer);
    }

    public void enableProximityAlert(boolean enable) {
        if (enable) {
            hostilityAoiAlerts = true;
            gisAoiControl.addHostilityAoiControlListener(alertSoundAoiListener);
            gisAoiControl.setShowHostilityAlerts(true);
        } else {
            hostilityAoiAlerts = false;
            gisAoiControl.removeGisAoiHostilityListener(alertSoundAoiListener);
            gisAoiControl.setShowHostilityAlerts(false);
        }
        // Persisted for both states, after the listener and display flag have been updated.
        configurationService.writeSetting(TARGETING_RANGE_RINGS_ALERTS, enable);
    }

    public boolean playSound() {
        return SoundClipPlayer.getInstance().play(alertClip, ClipPriority.HIGH, false);
    }

    /**
     * Update selected hostilities for proximity alert. Persist settings
     *
     * @param hostilities newly selected hostilities
     */
    public void updateHostilityForProximityAlert(List<Hostility> hostilities) {
        // The caller's list is stored as-is, so later changes to it reach the next settings write.
        gisAoiControl.setHostilitiesAoi(hostilities);
        selectedHostilities = hostilities;
        updateTargetingRangeRingsSettings();
    }

    public RangeRingsContainer getOwnPositionContainer() {
        return ownPositionContainer;
    }

    public List<Hostility> getSelectedHostilities() {
        return selectedHostilities;
    }

    /**
     * Update the configuration settings for the targeting range rings state.
     */
    private void updateTargetingRangeRingsSettings() {
        // The whole ring list is rewritten on every change, never merged with the stored array.
        List<RangeRingItem> rangeRingItems = ownPositionContainer.getRangeRingModels().stream()
                .map(RangeRingItem::new)
                .collect(Collectors.toList());
        configurationService.writeSetting(RANGE_RINGS_CONFIG_ARR, rangeRingItems.toArray(new RangeRingItem[rangeRingItems.size()]));

        StringBuilder sb = new StringBuilder();
        for (Hostility hostility : selectedHostilities) {
            // Space-separated names with a trailing space, e.g. "A B "; parseHostilityFromString
            // reads this format back.
            sb.append(hostility.name()).append(" ");
        }
        configurationService.writeSetting(TARGETING_RANGE_RINGS_HOSTILITY, sb.toString());
    }

    @Override
    public void addRangeRing(RangeRingsContainer rangeRingsContainer, RangeRingsGisModelObject rangeRingsGisModelObject) {
        // The ring is kept in the container whatever the visibility, so the model and the
        // persisted settings stay complete while the rings are hidden.
        ownPositionContainer.addRangeRingGisObject(rangeRingsGisModelObject);
        //only if targeting range rings are displayed, add this ring on map
        if (targetingRangeRingsVisibility) {
            rangeRingsService.addRangeRing(ownPositionContainer, rangeRingsGisModelObject);
        }
        // The alert radius follows the outermost ring; the cast truncates, e.g. 1500.7 becomes
        // 1500.
        gisAoiControl.setHostilityRadius((int) ownPositionContainer.getOuterRangeRing().getRadius());
        updateTargetingRangeRingsSettings();
    }

    @Override
    public ActionEvent<Double> createRadiusChangeEvent(final RangeRingsGisModelObject rangeRingsGisModelObject) {
        return new ActionEvent<>(value -> {
            rangeRingsGisModelObject.setRadius(value);
            //only if targeting range rings are displayed, update this ring on map
            if (targetingRangeRingsVisibility) {
                updateRangeRingsRadius(rangeRingsGisModelObject);
            }
            gisAoiControl.setHostilityRadius((int) ownPositionContainer.getOuterRangeRing().getRadius());
            updateTargetingRangeRingsSettings();
        });
    }

    @Override
    public ActionEvent<Color> createColorEvent(final RangeRingsGisModelObject rangeRingsGisModelObject) {
        return new ActionEvent<>(value -> {
            rangeRingsGisModelObject.setColor(value);
            //only if targeting range rings are displayed, update on map
            if (targetingRangeRingsVisibility) {
                // Properties are refreshed for the ring's own container, taken from the ring
                // rather than ownPositionContainer.
                rangeRingsService.updateRingProperties(rangeRingsGisModelObject.getRrContainer());
            }
            updateTargetingRangeRingsSettings();
        });
    }

    @Override
    public ActionEvent<RangeRingsGisModelObject.LineWidth> createLineWidthChangeEvent
            (final RangeRingsGisModelObject rangeRingsGisModelObject) {
        return new ActionEvent<>(value -> {
            rangeRingsGisModelObject.setLineWidth(value);
            //only if targeting range rings are displayed, update on map
            if (targetingRangeRingsVisibility) {
                rangeRingsService.updateRingProperties(rangeRingsGisModelObject.getRrContainer());
            }
            updateTargetingRangeRingsSettings();
        });
    }

    @Override
    public ActionEvent<RangeRingsGisModelObject.LineStyle> createLineStyleChangedEvent(
            final RangeRingsGisModelObject rangeRingsGisModelObject) {
        return new ActionEvent<>(value -> {
            rangeRingsGisModelObject.setLineStyle(value);
            //only if targeting range rings are displayed, update on map
            if (targetingRangeRingsVisibility) {
                rangeRingsService.updateRingProperties(rangeRingsGisModelObject.getRrContainer());
            }
            updateTargetingRangeRingsSettings();
        });
    }

    @Override
    public ActionEvent<Void> createDeleteEvent(final RangeRingsGisModelObject rangeRingsGisModelObject) {
        return new ActionEvent<>(value -> {
            RangeRingsContainer rrContainer = rangeRingsGisModelObject.getRrContainer();
            //only if targeting range rings are displayed, remove on map
            if (targetingRangeRingsVisibility) {
                // The ring is removed from the map while it is still in its container; the model
                // removal and outer-radius recalculation come after it.
                rangeRingsService.removeRing(rrContainer, rangeRingsGisModelObject);
            }
            rrContainer.removeRangeRingGisObject(rangeRingsGisModelObject);
            gisAoiControl.setHostilityRadius((int) ownPositionContainer.getOuterRangeRing().getRadius());
            updateTargetingRangeRingsSettings();
        });
    }

    /**
     * Aoi alert listener. Plays a sound notification of intersected elements, at most once every five seconds.
     */
    private class AlertSoundAoiListener implements GisAoiControlListener {

        @Override
        public void aoiAlertRaised(List<GisModelObject> modelObjects) {
            long now = SystemTimeProvider.getSystemTime();

            // Play predefined audio clip only after the fixed amount of time has elapsed, so that we don't play it too often
            if (SoundClipPlayer.getInstance().isAudioEnabled() &&
                    now > (lastPlayedSoundTime + 5 * 1000)) {
                if (!playSound()) {
                    logger.error("Failed to play report alert sound.");
                }
                // Updated even when playback fails, so a failure also mutes alerts for five
                // seconds. When audio is disabled, the time is not touched.
                lastPlayedSoundTime = now;
            }
        }
    }
}
