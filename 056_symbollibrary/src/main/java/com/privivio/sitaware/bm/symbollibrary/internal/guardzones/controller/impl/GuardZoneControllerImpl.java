package com.privivio.sitaware.bm.symbollibrary.internal.guardzones.controller.impl;

import com.privivio.sitaware.bm.symbollibrary.SymbolLayerModelImpl;
import com.privivio.sitaware.bm.symbollibrary.SymbolLibraryResourceManager;
import com.privivio.sitaware.bm.symbollibrary.internal.guardzones.controller.GuardZoneController;
import com.privivio.sitaware.bm.symbollibrary.internal.guardzones.dto.GuardZone;
import com.privivio.sitaware.bm.symbollibrary.internal.guardzones.util.GuardZoneUtil;
import com.privivio.sitaware.bm.symbollibrary.provider.GuardZoneBannerProvider;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.GisLayerControl;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolLayer;
import com.privivio.sitaware.commons.uilibrary.DisplayUtils;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.framework.utilityjse.sound.SoundClipPlayer;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;
import com.privivio.sitaware.tactical.comms.service.position.PositionService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implementation of the interface GuardZoneController.
 * <p>
 * Tracks active guard zones at regular intervals. When the own position intersects guard zones whose
 * time period is no longer active, a banner is shown and an alarm sound is played.
 * The alarm is only raised once when entering a guard zone.
 * When the own position intersects guard zones whose time period is still active, the alarm is blocked
 * and a delay countdown is started for those guard zones.
 */
public class GuardZoneControllerImpl implements GuardZoneController {

    private static final Logger logger = LoggerFactory.getLogger(GuardZoneController.class);
    private static final ResourceManager RM = SymbolLibraryResourceManager.getRM();
    private static final int INTERVAL_FOR_TRACKING_SECONDS = 1;

    /**
     * Keyed by shape model object, so add, remove and update all match a zone by its shape rather
     * than by the GuardZone instance. It is read both by the tracking thread and by the Swing
     * thread.
     */
    private final Map<ShapeModelObject, GuardZone> allGuardZones = new ConcurrentHashMap<>();

    /**
     * Holds the expired zones already alerted whose shape is still intersected. An entry
     * suppresses repeat alarms until the own position leaves that zone.
     */
    private final Collection<ShapeModelObject> recentlyActiveGuardZones = new HashSet<>();

    private ScheduledFuture<?> trackingFuture;
    private int initDelayForTracking;
    private PositionService positionService;
    private final GisLayerControl gisLayerControl;
    private final GisComponent gisComponent;
    private final GuardZoneBannerProvider guardZoneBannerProvider;
    private final SidePanel service;

    /**
     * Set to true after every successful pass and to false after a logged failure, so only the
     * first failure in a run of failures is logged.
     */
    private volatile boolean showGuardZoneTrackingErrorMessage = true;

    /**
     * Creates a new instance of this class.
     *
     * @param gisComponent          controller for the current {@link SymbolLayer}.
     * @param guardZoneBannerProvider the provider for showing guard zone banner for guard zone active areas.
     * @param sidePanelService      the side panel taken into account when fitting the map to guard zones
     * @param initDelayForTracking  the initial delay time in seconds to wait before starting to track
     *                              distances between position and guard zones
     */
    public GuardZoneControllerImpl(GisComponent gisComponent, GuardZoneBannerProvider guardZoneBannerProvider,
                                   SidePanel sidePanelService, int initDelayForTracking) {
        this.gisComponent = gisComponent;
        this.gisLayerControl = gisComponent.getLayerControl();
        this.guardZoneBannerProvider = guardZoneBannerProvider;
        this.service = sidePanelService;
        this.initDelayForTracking = initDelayForTracking;
    }


    @Override
    public synchronized boolean addGuardZone(GuardZone guardZone) {

        if (isGuardZoneInvalid(guardZone)) {
            return false;
        }
        allGuardZones.put(guardZone.getShapeModelObject(), guardZone);
        startGuardZoneTrackingTask();
        return true;
    }

    /**
     * Duplicates are rejected, so adding a zone whose shape is already tracked returns false and
     * leaves the stored zone unchanged.
     */
    private boolean isGuardZoneInvalid(GuardZone guardZone) {
        return guardZone == null || !guardZone.isActive() ||
                allGuardZones.containsKey(guardZone.getShapeModelObject());
    }

    private void startGuardZoneTrackingTask() {
        // Ensures only one schedule runs at a time. A new one is started only if none exists or
        // the previous one has ended.
        if (trackingFuture == null || trackingFuture.isDone() || trackingFuture.isCancelled()) {
            runGuardZoneSearchTask();
        }
    }

    @Override
    public synchronized boolean removeGuardZone(GuardZone guardZone) {

        // guardZone must not be null. An untracked zone returns false without touching the
        // schedule.
        if (!allGuardZones.containsKey(guardZone.getShapeModelObject())) {
            return false;
        }

        allGuardZones.remove(guardZone.getShapeModelObject());
        recentlyActiveGuardZones.remove(guardZone.getShapeModelObject());
        stopGuardZonesTrackingTask();
        return true;
    }

    private void stopGuardZonesTrackingTask() {
        // The task is cancelled only once the last zone is gone. cancel(true) also interrupts a
        // pass that is in progress.
        if (trackingFuture != null && allGuardZones.size() == 0) {

            if (!trackingFuture.isCancelled() && !trackingFuture.isDone()) {
                trackingFuture.cancel(true);
            }
            trackingFuture = null;
        }
    }

    @Override
    public boolean isGuardZoneTracked(GuardZone guardZone) {
        return allGuardZones.containsKey(guardZone.getShapeModelObject());
    }

    @Override
    public boolean isGuardZoneRecentlyEntered(GuardZone guardZone) {
        return recentlyActiveGuardZones.contains(guardZone.getShapeModelObject());
    }

    @Override
    public synchronized void updateGuardZone(GuardZone newGuardZone) {
        if (newGuardZone == null) {
            return;
        }

        // An update making the zone inactive removes it. An active zone replaces the stored entry,
        // or adds it if it was not tracked. The task skips passes while the map is empty, so
        // starting it before the put is harmless.
        if (newGuardZone.isActive()) {

            startGuardZoneTrackingTask();
            allGuardZones.put(newGuardZone.getShapeModelObject(), newGuardZone);
        } else {
            removeGuardZone(newGuardZone);
        }
    }

    @Override
    public synchronized void setPositionService(PositionService positionService) {
        this.positionService = positionService;
    }

    @Override
    public synchronized void removePositionService() {
        this.positionService = null;
    }

    /**
     * Starts tracking active guard zones.
     */
    private void runGuardZoneSearchTask() {

        // The first pass runs after initDelayForTracking seconds, then each pass starts 1 second
        // after the previous one ends. Exceptions are caught because an uncaught one would stop
        // all further runs of a fixed-delay schedule.
        trackingFuture = ExecutorServiceFactory.getMainScheduledExecutorService().scheduleWithFixedDelay(() -> {
            try {
                if (allGuardZones.isEmpty() || positionService == null) {
                    return;
                }

                Collection<ShapeModelObject> intersectingObjects = getIntersectingObjects();
                if (intersectingObjects == null) {
                    return;
                }
                // Intersections are computed on the scheduler thread, but alerting runs on the
                // Swing thread. The map is checked again there because zones may have been removed
                // in between.
                SwingUtilities.invokeLater(() -> {
                    if (!allGuardZones.isEmpty()) {
                        handleIntersectingGuardZones(intersectingObjects.stream()
                                .filter(allGuardZones::containsKey).collect(Collectors.toList()));
                    }
                });
                showGuardZoneTrackingErrorMessage = true;
            } catch (Exception e) {
                // This will do this once. Only when it next succeeds, it will allow it the next time to
                // show again, preventing repeated errors
                if (showGuardZoneTrackingErrorMessage) {
                    showGuardZoneTrackingErrorMessage = false;
                    logger.warn("Error during guard zone tracking", e);
                }
            }
        }, initDelayForTracking, INTERVAL_FOR_TRACKING_SECONDS, TimeUnit.SECONDS);
    }

    private Collection<ShapeModelObject> getIntersectingObjects() {
        // With no current position the result is empty, and that clears the recently entered set.
        // With no position service the result is null, and the pass is skipped.
        PositionService currentPositionService = positionService;
        if (currentPositionService == null) {
            return null;
        }
        return Optional.ofNullable(currentPositionService.getPosition())
                .map(position -> {
                    Set<ShapeModelObject> activeGuardZones = getActiveGuardZoneShapes();

                    GisPoint ownPosition = new GisPoint(position.getLatitude(), position.getLongitude());

                    return gisLayerControl.findIntersectingObjects(activeGuardZones, ownPosition);
                }).orElse(Collections.emptyList());
    }

    /**
     * Only zones inside their effective from/to window take part in the intersection test.
     */
    private Set<ShapeModelObject> getActiveGuardZoneShapes() {
        return allGuardZones.entrySet().stream()
                .filter(dto -> {
                    GuardZone guardZone = dto.getValue();
                    return GuardZoneUtil.isGuardZoneTimeActive(guardZone.getEffectiveFrom(), guardZone.getEffectiveTo());
                }).map(Map.Entry::getKey).collect(Collectors.toSet());
    }

    /**
     * Processes the <code>ShapeModelObject</code>s that intersect <code>GuardZone</code>s.
     * Guard zones whose time period is no longer active and that have not been recently alerted are shown
     * in the guard zone banner and an alarm sound is played.
     * <p>
     * The <code>ShapeModelObject</code>s not intersecting any guard zone are removed from ones that have been
     * recently alerted.
     *
     * @param intersectingSymbols the <code>ShapeModelObject</code>s that have intersections with guard zones
     */
    void handleIntersectingGuardZones(Collection<ShapeModelObject> intersectingSymbols) {
        Collection<ShapeModelObject> guardZonesForAlert = new HashSet<>();
        // Every intersecting shape must still be a key of allGuardZones, or the lookups below
        // fail.
        Collection<ShapeModelObject> intersectedGuardZonesWithExpiredTimePeriod = collectGuardZonesWithExpiredTimeInterval(intersectingSymbols);

        // The countdown is restarted on every pass while the position stays inside an expired
        // zone, not only on entry.
        handleGuardZonesDelayTimeInterval(intersectingSymbols);
        // Adding to recentlyActiveGuardZones here is what limits the alarm to one per entry.
        markGuardZonesForAlarm(intersectedGuardZonesWithExpiredTimePeriod, guardZonesForAlert);

        if (!guardZonesForAlert.isEmpty()) {
            showCrossingGuardZonesBanner(guardZonesForAlert);
            SoundClipPlayer.getInstance().playWarningSound();
        }

        // Leaving every zone clears the set. Otherwise only zones no longer intersected are
        // dropped, so re-entering one of them alerts again.
        if (intersectingSymbols.isEmpty()) {
            recentlyActiveGuardZones.clear();
            return;
        }

        recentlyActiveGuardZones.removeIf(shapeModelObject -> !intersectingSymbols.contains(shapeModelObject));
    }

    private void markGuardZonesForAlarm(Collection<ShapeModelObject> intersectedGuardZonesWithExpiredTimePeriod, Collection<ShapeModelObject> guardZonesForAlert) {
        for (ShapeModelObject newGZ : intersectedGuardZonesWithExpiredTimePeriod) {

            if (!recentlyActiveGuardZones.contains(newGZ)) {

                recentlyActiveGuardZones.add(newGZ);
                guardZonesForAlert.add(newGZ);
            }
        }
    }

    private List<ShapeModelObject> collectGuardZonesWithExpiredTimeInterval(Collection<ShapeModelObject> intersectingGuardZones) {
        return intersectingGuardZones.stream()
                .filter(shape -> !allGuardZones.get(shape).isTimePeriodActive())
                .collect(Collectors.toList());
    }

    private void handleGuardZonesDelayTimeInterval(Collection<ShapeModelObject> intersectingGuardZones) {

        for (ShapeModelObject intersectingGuardZone : intersectingGuardZones) {
             if (!allGuardZones.get(intersectingGuardZone).isTimePeriodActive()) {
                allGuardZones.get(intersectingGuardZone).startTimeDelayCountdown();
             }
        }
    }


    private void showCrossingGuardZonesBanner(Collection<ShapeModelObject> guardZoneShapes) {
        // Start assembling the banner text with the name of the first GuardZone
        StringBuilder bannerText = new StringBuilder(RM.format("Guard.Zones.Alert.Text", new Object[]{allGuardZones.get(guardZoneShapes.stream().findFirst().get()).getName()}));
        boolean isFirstName = true;
        for (ShapeModelObject guardZone : guardZoneShapes) {
            // Skip the first name as it was already included above
            if (isFirstName) {
                isFirstName = false;
            } else {
                bannerText.append(", ").append(allGuardZones.get(guardZone).getName());
            }
        }
        guardZoneBannerProvider.showBanner(bannerText.toString(), getGoToAction(guardZoneShapes));
    }

    private Runnable getGoToAction(Collection<ShapeModelObject> guardZoneShapes) {

        return () -> {
            // The layer exists only to give fitToLayers an extent and is removed right after the
            // fit.
            SymbolLayer guardZoneTemporaryLayer = gisComponent.getLayerControl().createSymbolLayer("Guard Zone Layer", new SymbolLayerModelImpl(new ArrayList<>(guardZoneShapes)), 0);

            SidePanel.SidePanelVisibleProperty visibleProperty = service.getSidePanelVisibleProperty().get();
            if (visibleProperty != null && visibleProperty.isCurrentlyOpen()) {
                SidePanel.SidePanelVisibleProperty sidePanelVisibleProperty = service.getSidePanelVisibleProperty().get();
                double screenWidth = DisplayUtils.getScreenWidthPixels();
                double panelWidth = sidePanelVisibleProperty.getCurrentWidth().toPixels();
                // Fraction of the screen left visible beside the open side panel. For example, a
                // 1920 px screen with a 480 px panel gives (1920 - 480) / 1920 = 0.75.
                double ratio = (screenWidth - panelWidth) / screenWidth;
                gisComponent.getViewControl().fitToLayers(Collections.singletonList(guardZoneTemporaryLayer), ratio);
            } else {
                gisComponent.getViewControl().fitToLayers(Collections.singletonList(guardZoneTemporaryLayer));
            }

            gisComponent.getLayerControl().removeLayer(guardZoneTemporaryLayer);
        };
    }
}
