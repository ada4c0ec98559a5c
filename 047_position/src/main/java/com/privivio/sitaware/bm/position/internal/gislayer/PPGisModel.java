/*
 * Keeps one own-position map object in step with the position service through a task that polls
 * every second. Each poll reads status and position and, when a direction service is set, chassis,
 * turret and commander-sight directions. It then creates the object on the first position or
 * updates it in place, and tells listeners on the Swing event thread. Also on that thread it sets
 * the GPS status, moves the area-of-interest centre and shows spoofing or crypto-key banners. It
 * then re-centres or rotates the map according to the follow mode. Services can be set or cleared
 * at runtime, and the GIS itself may not add or remove objects.
 */
package com.privivio.sitaware.bm.position.internal.gislayer;

import com.privivio.sitaware.bm.platform.connection.PlatformConnection;
import com.privivio.sitaware.bm.position.OwnPosition;
import com.privivio.sitaware.bm.position.internal.banner.PositionBannerProvider;
import com.privivio.sitaware.bm.position.internal.gps.GPSStatusModel;
import com.privivio.sitaware.commons.gis.GeoTools;
import com.privivio.sitaware.commons.gis.GisAoiControl;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.GisViewControl;
import com.privivio.sitaware.commons.gis.layer.GisModelChangeListener;
import com.privivio.sitaware.commons.gis.layer.realtime.RealtimeLayerModel;
import com.privivio.sitaware.commons.uilibrary.DisplayUtils;
import com.privivio.sitaware.framework.utility.concurrent.ExecutorServiceFactory;
import com.privivio.sitaware.framework.utility.util.CallSignUtils;
import com.privivio.sitaware.framework.utility.util.DistanceUtil;
import com.privivio.sitaware.framework.utilityjse.types.Direction;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;
import com.privivio.sitaware.tactical.comms.service.direction.DirectionDeviceDescription;
import com.privivio.sitaware.tactical.comms.service.direction.DirectionDeviceId;
import com.privivio.sitaware.tactical.comms.service.direction.DirectionService;
import com.privivio.sitaware.tactical.comms.service.fft.FftService;
import com.privivio.sitaware.tactical.comms.service.fft.Track;
import com.privivio.sitaware.tactical.comms.service.fft.TrackInformation;
import com.privivio.sitaware.tactical.comms.service.position.Position;
import com.privivio.sitaware.tactical.comms.service.position.PositionService;
import com.privivio.sitaware.tactical.comms.service.position.PositionStatus;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Model of the own position, polled from the position service.
 */
public class PPGisModel implements RealtimeLayerModel<PPGisObject> {

    /**
     * Supplies the banner texts for the spoofing and crypto-key warnings.
     */
    public static final ResourceManager RM = new ResourceManager(PPGisModel.class);

    private static final Logger logger = LoggerFactory.getLogger(PPGisModel.class);

    /**
     * Read once when the class loads; tryPanning scales this height to get its pan threshold.
     */
    private static final Dimension SCREEN_SIZE = DisplayUtils.getScreenDimensionPixels();
    private static final int SCREEN_HEIGHT = SCREEN_SIZE.height;

    /**
     * The single id the model hands out; getModelObjectFromId returns the object only for this id.
     */
    private static final Integer ID = 1;

    /**
     * Copy-on-write, so listeners can be added or removed from any thread while event-thread
     * notification loops iterate over a snapshot.
     */
    private final List<GisModelChangeListener<PPGisObject>> listeners;

    private final GisViewControl viewControl;
    private final GisAoiControl aoiControl;
    private final GPSStatusModel gpsStatusModel;
    private final GeoTools geoTools;
    /**
     * Written by the polling thread and read on the event thread and in the view listener, hence
     * volatile; stays null until a first position exists.
     */
    private volatile PPGisObject ppGisObject;

    private volatile PositionService positionService;
    private volatile DirectionService directionService;

    /**
     * Null means no following; the scale listener, setFollowMode and each poll's event-thread
     * block read it.
     */
    private volatile OwnPosition.FollowMode followMode;

    private volatile FftService fftService;

    // Last position for centering the map on the position
    private Position lastCentrePosition;

    /**
     * Created after the view control is set and before polling starts, because updateObject calls
     * it on every non-null position.
     */
    private MiniMapVisibilityController miniMapVisibilityController;

    private PositionBannerProvider positionBannerProvider;

    /**
     * Default constructor for the PPGisModel.
     *
     * @param positionService The position service.
     * @param viewControl The View control.
     * @param aoiControl The Aoi Control.
     * @param gpsStatusModel The GPS Status Model.
     * @param geoTools Object containing a number of calculations which can be performed using a variety of geodetic models.
     * @param positionBannerProvider Provider used to show position warnings in a banner.
     */
    public PPGisModel(PositionService positionService, GisViewControl viewControl, GisAoiControl aoiControl,
            GPSStatusModel gpsStatusModel, GeoTools geoTools, PositionBannerProvider positionBannerProvider) {
        this.positionService = positionService;
        this.viewControl = viewControl;
        this.aoiControl = aoiControl;
        this.gpsStatusModel = gpsStatusModel;
        this.geoTools = geoTools;
        this.positionBannerProvider = positionBannerProvider;

        // On a SCALE change the pan reference is reset to the current GPS position, so the
        // distance threshold in tryPanning is measured afresh at the new scale, and the map is
        // re-centred when the follow mode is centred.
        this.viewControl.addViewEventListener(evt -> {
            // Listen for new scales and centre the map if required
            if (evt.getPropertyName().equals("SCALE") && ppGisObject != null) {
                lastCentrePosition = ppGisObject.getGpsPosition();
                if ((followMode != null) && followMode.isCentered() && (ppGisObject != null)) {
                    viewControl.centerToMovingAs(ppGisObject.getPosition(),
                            GisViewControl.MOVEMENT_TYPE.GOTO);
                }
            }
        });

        // Make a listeners array
        listeners = new CopyOnWriteArrayList<>();

        // Make an object with a fix to insert.
        Position position = positionService.getPosition();
        // fftService is still null during construction, so this first object has an empty label
        // array and no track, and its status is FIX_AVAILABLE whatever the service reports; the
        // first poll corrects these.
        if (position != null) {
            ppGisObject = new PPGisObject(position, ID, PositionStatus.FIX_AVAILABLE, createLabelFeatures(getOwnTrackInformation()), isDismounted(), getOwnTrack());
        }

        miniMapVisibilityController = new MiniMapVisibilityController(viewControl);

        // Launch a scheduled task to pull the position when the position service is available.
        ScheduledExecutorService ses = ExecutorServiceFactory.getMainScheduledExecutorService();
        // First run after one second, then one second after each run ends, so a slow poll never
        // overlaps the next.
        ses.scheduleWithFixedDelay(new PositionPolingRunnable(), 1, 1, TimeUnit.SECONDS);
    }

    /**
     * Uses only latitude and longitude; tryPanning compares the result with a length in metres.
     */
    private static double calculateDistance(Position pointA, Position pointB) {
        return DistanceUtil.calculateDistance(pointA.getLatitude(), pointA.getLongitude(), pointB.getLatitude(),
                pointB.getLongitude());
    }

    /*
    * Converts magnetic north to true north taking into account the magnetic declination of the location given
     */
    static Direction.TrueNorth convertMagneticNorthToTrueNorth(Direction.MagneticNorth direction, GisPoint ppGisObjectPosition, GeoTools geoTools) {
        // Adding 360 before the modulo keeps Java's remainder non-negative, e.g. 2 degrees with
        // declination -5 gives (360 + 2 - 5) % 360 = 357, and 350 with +15 gives 5.
        return new Direction.TrueNorth((360 + direction.getDegrees() + geoTools.getMagneticDeclinationAt(ppGisObjectPosition)) % 360);
    }

    public PPGisObject getPPGisObject() {
        return ppGisObject;
    }

    public void setPositionService(PositionService positionService) {
        this.positionService = positionService;
        // A null service also stops the poller, which skips runs while positionService is null.
        if (positionService == null) {
            gpsStatusModel.setGPSStatus(GPSStatusModel.GPSStatus.NO_CONNECTION);

            if (ppGisObject != null) {
                // A null position keeps the object where it was; only its status drops to NO_FIX
                // and its directions are cleared.
                updateObject(null, PositionStatus.NO_FIX, null, null, null);
            }
        }
    }

    public void setFftService(FftService fftService) {
        this.fftService = fftService;
    }

    public OwnPosition.FollowMode getFollowMode() {
        return followMode;
    }

    /**
     * Unlike tryPanning this centres at once with no distance check, and it sets the pan reference
     * so later polls measure movement from here.
     */
    public void setFollowMode(OwnPosition.FollowMode mode) {
        // Set followMode
        this.followMode = mode;
        // If will be following and it can follow, go to position.
        if ((followMode != null) && (followMode.isCentered()) && (ppGisObject != null)) {
            // Does nothing further when no object exists yet; the first poll with a centring mode
            // pans there instead.
            viewControl.centerTo(ppGisObject.getPosition());
            lastCentrePosition = ppGisObject.getGpsPosition();
        }
    }

    @Override
    public PPGisObject getModelObjectFromId(Object id) {
        // If this is the only position obtained so far then return this.
        if (ID.equals(id)) {
            return ppGisObject;
        }
        return null;
    }

    /**
     * A new list on each call, holding zero or one object.
     */
    public Collection<PPGisObject> getObjects() {
        Collection<PPGisObject> result = new ArrayList<>();

        if (ppGisObject != null) {
            result.add(ppGisObject);
        }
        return result;
    }

    public void addModelChangeListener(GisModelChangeListener<PPGisObject> listener) {
        listeners.add(listener);
    }

    public void removeModelChangeListener(GisModelChangeListener<PPGisObject> listener) {
        listeners.remove(listener);
    }

    public void addObjects(Collection<PPGisObject> objects) {
        // The layer's content comes only from the position service, so GIS edits are refused with
        // an exception.
        throw new UnsupportedOperationException("Objects cannot be added to the Owner Position Layer by the GIS.");
    }

    public void removeObjects(Collection<PPGisObject> objects) {
        throw new UnsupportedOperationException("Objects cannot be removed to the Owner Position Layer by the GIS.");
    }

    /**
     * Precondition: ppGisObject is not null, since it is dereferenced at once. The object is
     * changed in place and then sent as an update rather than replaced.
     */
    private void updateObject(Position position, PositionStatus status, Direction.TrueNorth chassis,
            Direction.TrueNorth turret, Direction.TrueNorth commanderSight) {

        Collection<PPGisObject> updates = new ArrayList<>();

        // A null position, as from a lost connection, keeps the last known position and leaves the
        // mini map as it is.
        if (position != null) {
            ppGisObject.setPosition(position);
            miniMapVisibilityController.setPosition(position);
        }

        // Directions are overwritten even with null, so a device that stops reporting clears its
        // arrow on the next poll.
        ppGisObject.setChassisDirection(chassis);
        ppGisObject.setTurretDirection(turret);
        ppGisObject.setCommanderSight(commanderSight);
        ppGisObject.setStatus(status);
        TrackInformation trackInfo = getOwnTrackInformation();
        ppGisObject.setDismounted(isDismounted());
        // Without track information the previous label stays.
        if (trackInfo != null) {
            ppGisObject.setLabelFeatures(createLabelFeatures(trackInfo));
        }
        // The own track is fetched again here rather than reused from getOwnTrackInformation, so
        // it may differ from the information the label was built from.
        updateOwnTrackObject(ppGisObject, getOwnTrack());

        updateObjects(updates);
    }

    /**
     * Mutates the given collection by adding the current object, so callers must pass a modifiable
     * one. The same collection then goes to each listener's objectsUpdated on the event thread.
     */
    public void updateObjects(Collection<PPGisObject> updates) {
        updates.add(ppGisObject);

        SwingUtilities.invokeLater(() -> {
            for (GisModelChangeListener<PPGisObject> listener : listeners) {
                listener.objectsUpdated(updates);
            }
        });
    }

    /**
     * Replaces the field with a new object and fires objectsAdded instead of objectsUpdated. The
     * status is passed to the constructor and set again, and the directions are set afterwards.
     */
    private void createObject(Position position, PositionStatus status, Direction.TrueNorth chassis,
            Direction.TrueNorth turret, Direction.TrueNorth commanderSight) {
        Collection<PPGisObject> updates = new ArrayList<>();

        TrackInformation trackInformation = getOwnTrackInformation();
        ppGisObject = new PPGisObject(position, ID, status, createLabelFeatures(trackInformation), isDismounted(),
                getOwnTrack());
        ppGisObject.setStatus(status);
        ppGisObject.setChassisDirection(chassis);
        ppGisObject.setTurretDirection(turret);
        ppGisObject.setCommanderSight(commanderSight);

        updates.add(ppGisObject);
        SwingUtilities.invokeLater(() -> {
            for (GisModelChangeListener<PPGisObject> listener : listeners) {
                listener.objectsAdded(updates);
            }
        });
    }

    private boolean isDismounted() {
        // The own position is always treated as mounted
        return false;
    }

    /**
     * Returns an empty array without track information, otherwise a single label.
     */
    private String[] createLabelFeatures(TrackInformation trackInfo) {
        String[] labelFeatures = new String[0];
        if (trackInfo != null) {
            labelFeatures = new String[] { getOwnPositionInfoLabel(trackInfo) };
        }

        return labelFeatures;
    }

    /**
     * Connected call signs come first, then mounted ones not already present. For example,
     * connected A, B and mounted B, C give A, B, C. With neither list, the vehicle id is the
     * label.
     */
    private String getOwnPositionInfoLabel(TrackInformation trackInfo) {
        String[] callSigns = trackInfo.getCallSigns();
        String[] mountedCallSigns = trackInfo.getMountedCallSigns();
        boolean hasConnectedCallsigns = callSigns != null && callSigns.length > 0;
        boolean hasMountedCallsigns = mountedCallSigns != null && mountedCallSigns.length > 0;
        if (!hasConnectedCallsigns && !hasMountedCallsigns) {
            return trackInfo.getVehicleId();
        }
        // The copy is needed because Arrays.asList is fixed-size and the mounted call signs must
        // be appended.
        List<String> callSignsStrings = new ArrayList<>(callSigns != null ? Arrays.asList(callSigns) : Collections.emptyList());
        if (hasMountedCallsigns) {
            for (String mountedCallSign : mountedCallSigns) {
                if (!callSignsStrings.contains(mountedCallSign)) {
                    callSignsStrings.add(mountedCallSign);
                }
            }
        }

        return CallSignUtils.buildCallSignLabel(callSignsStrings);
    }

    /**
     * Null when there is no FFT service, no own track or no information on it.
     */
    private TrackInformation getOwnTrackInformation() {
        Track ownTrack = getOwnTrack();
        return ownTrack != null ? ownTrack.getTrackInformation() : null;
    }

    /**
     * Do movement to new location on the map based on:
     * Distance from the last centre position
     * Map scale
     */
    private void tryPanning() {
        // Nothing happens before a GPS position exists. The first call after a reset of
        // lastCentrePosition centres unconditionally.
        if (ppGisObject.getGpsPosition() == null) {
            return;
        } else if (lastCentrePosition == null) {
            viewControl.centerToMovingAs(ppGisObject.getPosition(), GisViewControl.MOVEMENT_TYPE.GOTO);
            lastCentrePosition = ppGisObject.getGpsPosition();
        } else {
            double distance = calculateDistance(lastCentrePosition, ppGisObject.getGpsPosition());

            // The threshold is a fraction of the screen height: 0.2 by default or for an unknown
            // scale, 0.15 up to map scale 5000 and 0.08 up to 3000, so the map pans sooner when
            // zoomed in.
            double ratio = 0.2;
            Long mapScale = viewControl.getMapScale();

            if (mapScale != null) {
                if (mapScale <= 3000) {
                    ratio = 0.08;
                } else if (mapScale <= 5000) {
                    ratio = 0.15;
                }
            }

            double heightRatio = SCREEN_HEIGHT * ratio;
            double heightInMapMeters = heightRatio / viewControl.getScale();

            // The distance in metres is compared against the screen height fraction converted to
            // map metres with getScale(), which is in pixels per metre. For example, 1080 px at map
            // scale 4000 gives ratio 0.15, 162 px and, at 96 DPI, about 171 m. At map scale 500 or
            // less the map re-centres on every call.
            if (distance > heightInMapMeters || (mapScale != null && mapScale <= 500)) {
                viewControl.centerToMovingAs(ppGisObject.getPosition(), GisViewControl.MOVEMENT_TYPE.GOTO);
                lastCentrePosition = ppGisObject.getGpsPosition();
            }
        }
    }


    public void setDirectionService(DirectionService service) {
        this.directionService = service;
    }

    /**
     * Subtracts the map rotation so a direction is drawn relative to the rotated map, e.g. 10
     * degrees with rotation 30 gives (360 + 10 - 30) % 360 = 340; the passed object is changed and
     * returned.
     */
    Direction.Absolute addGisRotation(Direction.Absolute absolute) {
        absolute.setDegrees((360 + absolute.getDegrees() - viewControl.getRotation()) % 360);
        return absolute;
    }

    /**
     * Returns null for a null direction. A magnetic direction arriving before any own-position
     * object exists has no position for the declination, so it falls to the error branch and also
     * yields null.
     */
    private Direction.TrueNorth convertToTrueNorth(Direction direction) {
        if(direction != null) {

            if (direction instanceof Direction.MagneticNorth && ppGisObject != null) {
                // Same formula as convertMagneticNorthToTrueNorth, using the object's map position
                // for the declination.
                return new Direction.TrueNorth((360 + direction.getDegrees() + geoTools.getMagneticDeclinationAt(ppGisObject.getPosition())) % 360);
            } else if (direction instanceof Direction.TrueNorth) {
                return (Direction.TrueNorth) direction;
            } else {
                logger.error("Invalid Direction format delivered.", direction);
            }
        }
        return null;
    }

    /**
     * PlatformConnection.fetch returns an Optional; an empty one, like a missing FFT service,
     * yields null.
     */
    private Track getOwnTrack() {
        if (fftService != null) {
            return PlatformConnection.fetch(fftService::getOwnTrack).orElse(null);
        }
        return null;
    }


    /**
     * Updates the track of the object with the new own track.
     * <p>
     * If the new track has no track information, the existing track information is kept.
     *
     * @param ppGisObject  The object to update.
     * @param newOwnTrack  Own track object.
     */
    private void updateOwnTrackObject(PPGisObject ppGisObject, Track newOwnTrack) {
        Track currentTrack = ppGisObject.getTrack();
        // A null new track leaves the current track in place.
        if (newOwnTrack != null) {
            // Track information
            if (newOwnTrack.getTrackInformation() == null && currentTrack != null && currentTrack.getTrackInformation() != null) {
                // Use the old information
                newOwnTrack.setTrackInformation(currentTrack.getTrackInformation());
            }
            ppGisObject.setTrack(newOwnTrack);
        }
    }

    /**
     * For FIX_AVAILABLE the checks run in order: missing position or precision, or precision over
     * 10, gives TEMPORARY_LOSS before spoofing is looked at. For example, precision 12 and spoofed
     * gives TEMPORARY_LOSS, precision 7 not spoofed gives POOR, and precision 3 gives GOOD.
     */
    private GPSStatusModel.GPSStatus convertGpsStatus(PositionStatus status, Position position) {
        switch (status) {
            case NO_CONNECTION:
                return GPSStatusModel.GPSStatus.NO_CONNECTION;

            case NO_FIX:
                return GPSStatusModel.GPSStatus.NO_FIX;

            case FIX_AVAILABLE:
                if (position == null || position.getPrecision() == null || position.getPrecision() > 10) {
                    return GPSStatusModel.GPSStatus.TEMPORARY_LOSS;
                } else if (position.isSpoofed()) {
                    return GPSStatusModel.GPSStatus.SPOOFED;
                } else if (position.getPrecision() > 5) {
                    return GPSStatusModel.GPSStatus.POOR;
                }
                return GPSStatusModel.GPSStatus.GOOD;
            default:
                return GPSStatusModel.GPSStatus.NO_CONNECTION;
        }
    }

    /**
     * The one scheduled instance keeps the direction device ids and the alert flags from one poll
     * to the next, so this state lives only as long as the schedule.
     */
    private class PositionPolingRunnable implements Runnable {

        /**
         * A null id means the next poll looks the device up again by its class.
         */
        private DirectionDeviceId turretId;
        private DirectionDeviceId chassisId;
        private DirectionDeviceId commanderSightId;

        /**
         * Each flag makes its banner appear once per episode and resets when the condition clears;
         * both are read and written only on the event thread.
         */
        private boolean hasCryptoKeyBeenAlerted = false;
        private boolean hasSpoofedBeenAlerted = false;

        @Override
        public void run() {
            // The update runs through PlatformConnection.submitSync, and any failure is sent to
            // handleServerPollingError instead of reaching the executor.
            if (positionService != null) {
                PlatformConnection.submitSync(
                        () -> update(positionService.getStatus(), positionService.getPosition()))
                        .onError(e -> handleServerPollingError());
            }
        }

        /**
         * Directions are read on the polling thread before the object is touched. Map and status
         * work is then posted as one event-thread task.
         */
        private void update(PositionStatus status, Position position) {

            PositionStatus finalStatus = status;
            Position finalPosition = position;

            Direction.TrueNorth chassisDirection = null;
            Direction.TrueNorth turretDirection = null;
            Direction.TrueNorth commanderSight = null;
            //Position Directions
            if (directionService != null) {
                chassisDirection = updateChassisDirection();
                turretDirection = updateTurretDirection();
                commanderSight = updateCommanderSight();
            }

            // With no object yet and no position, nothing is created and only the GPS status is
            // updated.
            if (ppGisObject != null) {
                updateObject(position, status, chassisDirection, turretDirection, commanderSight);
            } else if (position != null) {
                createObject(position, status, chassisDirection, turretDirection, commanderSight);
            }


            // Posted after the listener notification from updateObject or createObject, so
            // listeners see the object change before the map is moved or rotated.
            SwingUtilities.invokeLater(() -> {
                // Check position for warnings
                if (finalPosition != null) {
                    checkPositionForWarnings(finalPosition);
                }

                GPSStatusModel.GPSStatus gpsStatus = convertGpsStatus(finalStatus, finalPosition);
                gpsStatusModel.setGPSStatus(gpsStatus);

                if (ppGisObject != null) {
                    aoiControl.setCenter(ppGisObject.getPosition());
                }

                // Centre mode only pans. Rotate mode pans and also rotates the map, preferring the
                // chassis direction over the GPS heading.
                if (followMode == OwnPosition.FollowMode.CENTER_TO_OWN_POSITION && (ppGisObject != null)) {
                    doCentering(ppGisObject.getPosition());
                    // OwnPosition follow in collaboration with rotation.
                } else if (followMode == OwnPosition.FollowMode.ROTATE_AND_CENTER_TO_OWN_POSITION && (ppGisObject != null)) {
                    // Heading
                    Float heading;
                    if (ppGisObject.getChassisDirection() != null){
                        heading = (float)ppGisObject.getChassisDirection().getDegrees();
                    } else {
                        heading  = ppGisObject.getGpsPosition().getHeading();
                    }
                    doCenteringAndRotation(heading, ppGisObject.getPosition());
                }
            });
        }

        /**
         * The spoof flag resets as soon as a position is not spoofed. The crypto flag resets only
         * when a key is loaded, so it stays set if the device stops offering a key.
         */
        private void checkPositionForWarnings(Position position) {

            if (position.isSpoofed() && !hasSpoofedBeenAlerted) {
                positionBannerProvider.showBanner(RM.getString("Gps.Spoofed.Warning"));
                hasSpoofedBeenAlerted = true;
            } else if (!position.isSpoofed()) {
                hasSpoofedBeenAlerted = false;
            }

            if (position.canProvideCryptoKey() && !position.isCryptoKeyLoaded() && !hasCryptoKeyBeenAlerted) {
                positionBannerProvider.showBanner(RM.getString("Gps.Crypto.Key.Warning"));
                hasCryptoKeyBeenAlerted = true;
            } else if (position.canProvideCryptoKey() && position.isCryptoKeyLoaded()) {
                hasCryptoKeyBeenAlerted = false;
            }
        }

        /**
         * The one-element array carries the direction out of retrieveDirection, whose return value
         * is the id to keep. Any throwable clears the id so the next poll looks the device up
         * again, and the result is null when no device or no reading exists.
         */
        private Direction.TrueNorth updateTurretDirection() {
            Direction.TrueNorth[] turretDirections = new Direction.TrueNorth[1];
            try {
                // if turretId is null, look up a suitable driver first
                if (turretId == null) {
                    turretId = getDirectionDriver("OVERHEAD_WEAPONS_STATION");
                }

                turretId = retrieveDirection(turretDirections, turretId);
            } catch (Throwable t) {
                logger.error("Error handling direction service call for getting turret direction.");
                logger.debug("Reason: ", t);
                turretId = null;
            }
            return turretDirections[0];
        }

        /**
         * Same pattern as updateTurretDirection, for devices of class COMMANDER_SIGHT.
         */
        private Direction.TrueNorth updateCommanderSight() {
            Direction.TrueNorth[] commanderSightDirections = new Direction.TrueNorth[1];
            try {
                // if commanderSightId is null, look up a suitable driver first
                if (commanderSightId == null) {
                    commanderSightId = getDirectionDriver("COMMANDER_SIGHT");
                }

                commanderSightId = retrieveDirection(commanderSightDirections, commanderSightId);
            } catch (Throwable t) {
                logger.error("Error handling direction service call for getting commander sight direction.");
                logger.debug("Reason: ", t);
                commanderSightId = null;
            }
            return commanderSightDirections[0];
        }

        /**
         * Same pattern as updateTurretDirection, for devices of class CHASSIS.
         */
        private Direction.TrueNorth updateChassisDirection() {

            Direction.TrueNorth[] chassisDirections = new Direction.TrueNorth[1];
            try {
                // if chassisId is null, look up a suitable driver first
                if (chassisId == null) {
                    chassisId = getDirectionDriver("CHASSIS");
                }

                chassisId = retrieveDirection(chassisDirections, chassisId);
            } catch (Throwable t) {
                logger.error("Error handling direction service call for getting chassis direction.");
                logger.debug("Reason: ", t);
                chassisId = null;
            }
            return chassisDirections[0];
        }

        /**
         * A null id reads nothing and leaves the array slot null.
         */
        private DirectionDeviceId retrieveDirection(Direction.TrueNorth[] trueNorths,
                DirectionDeviceId directionDeviceId) {
            if (directionDeviceId != null) {
                Direction absoluteDirection = directionService.getDirection(directionDeviceId);

                // No direction delivered; the device id is dropped
                if (absoluteDirection == null) {
                    return null;
                }

                // Convert the direction into true north if necessary
                trueNorths[0] = convertToTrueNorth(absoluteDirection);
            }

            return directionDeviceId;
        }

        /**
         * Returns the first described device whose type is TrueNorth or MagneticNorth or a
         * subtype; others are skipped. A null collection or no match gives null.
         */
        private DirectionDeviceId getDirectionDriver(String deviceClass) {
            Collection<DirectionDeviceDescription> directionDeviceInfosForClass =
                    directionService.getDirectionDeviceDescriptionsForClass(deviceClass);

            if (directionDeviceInfosForClass != null) {
                for (DirectionDeviceDescription directionDeviceInfosForClas : directionDeviceInfosForClass) {
                    Class<? extends Direction> type = directionDeviceInfosForClas.getType();
                    // Check if this is a TrueNorth or MagneticNorth direction driver
                    if (Direction.TrueNorth.class.isAssignableFrom(type)
                            || Direction.MagneticNorth.class.isAssignableFrom(type)) {
                        return directionDeviceInfosForClas.getId();
                    }
                }
            }
            return null;
        }

        /**
         * Runs one more event-thread turn later. The exact coordinate comparison only skips
         * panning when the map is already centred precisely on the position; tryPanning applies
         * the distance threshold.
         */
        private void doCentering(GisPoint position) {
            SwingUtilities.invokeLater(() -> {
                GisPoint mapCenter = viewControl.getMapCenter();
                if ((position.latitude != mapCenter.latitude) || (position.longitude != mapCenter.longitude)) {
                    tryPanning();
                }
            });
        }

        /**
         * Both tasks go to the event queue, so the pan check runs before the rotation.
         */
        private void doCenteringAndRotation(Float heading, GisPoint position) {
            doCentering(position);
            if (heading != null) {
                SwingUtilities.invokeLater(() -> {
                    viewControl.rotateMap(heading);
                });
            } else {
                logger.error("Position contains no heading");
            }
        }

        /**
         * Runs on the polling thread, unlike the usual status update. The object keeps its last
         * position and directions and only its status becomes NO_CONNECTION.
         */
        private void handleServerPollingError() {
            // Return the status to no connection
            gpsStatusModel.setGPSStatus(GPSStatusModel.GPSStatus.NO_CONNECTION);

            // Make an object with no connection.
            if (ppGisObject != null) {
                updateObject(null, PositionStatus.NO_CONNECTION, ppGisObject.getChassisDirection(),
                        ppGisObject.getTurretDirection(), ppGisObject.getCommanderSight());
            }
        }
    }

    /**
     * Shows the mini map when a position arrives and never hides it.
     */
    private class MiniMapVisibilityController {

        private final GisViewControl viewControl;

        private MiniMapVisibilityController(GisViewControl viewControl) {
            this.viewControl = viewControl;
        }

        public void setPosition(Position position) {
            if (position != null) {
                SwingUtilities.invokeLater(() -> {
                    if (!viewControl.isMiniMapVisible()) {
                        viewControl.setMiniMapVisible(true);
                    }
                });
            }
        }
    }
}
