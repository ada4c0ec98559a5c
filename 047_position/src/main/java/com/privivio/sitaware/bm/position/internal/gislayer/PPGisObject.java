package com.privivio.sitaware.bm.position.internal.gislayer;

import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.layer.realtime.RealtimeGisObject;
import com.privivio.sitaware.commons.gis.layer.realtime.TacticalStatusSymbolGisObject;
import com.privivio.sitaware.framework.utilityjse.types.Direction.TrueNorth;
import com.privivio.sitaware.tactical.comms.service.fft.Track;
import com.privivio.sitaware.tactical.comms.service.position.Position;
import com.privivio.sitaware.tactical.comms.service.position.PositionStatus;

/**
 * Implementation of the real time gis object for the position plugin.
 */
public class PPGisObject implements RealtimeGisObject, TacticalStatusSymbolGisObject {

    /**
     * position and gpsPosition are set by two separate volatile writes in setPosition, so a reader
     * on another thread can briefly see the new map point together with the previous GPS fix.
     */
    private volatile GisPoint position;
    private volatile Position gpsPosition;
    private volatile PositionStatus status;
    private final Object id;
    private volatile String[] labelFeatures;
    /**
     * Unlike the fields above, these fields are not volatile, so this class gives no visibility
     * guarantee for writes made on another thread.
     */
    private boolean isSelected;
    private boolean dismounted;
    private Track track;
    private TrueNorth chassisDirection;
    private TrueNorth turretDirection;
    private TrueNorth commanderSight;
    private boolean inContact;
    private boolean captured;

    /**
     * Constructs position plugin GIS object.
     *
     * @param position      position
     * @param id            id
     * @param gpsStatus     gpsStatus
     * @param labelFeatures labelFeatures
     * @param dismounted    dismounted
     * @param track         track
     */
    public PPGisObject(Position position, Object id, PositionStatus gpsStatus, String[] labelFeatures, boolean dismounted,
            Track track) {
        // setPosition dereferences its argument, so a null position fails here. As a result,
        // gpsPosition is never null once an object exists.
        setPosition(position);
        setStatus(gpsStatus);
        this.id = id;
        this.dismounted = dismounted;
        // The array is stored as given, not copied, so later changes made by the caller show
        // through getLabelFeatures.
        this.labelFeatures = labelFeatures;
        // This is assigned directly rather than through setTrack, so a null track is still accepted;
        // captured and inContact are taken from the track information when it is present.
        this.track = track;
        if (track != null && track.getTrackInformation() != null) {
            setCaptured(track.getTrackInformation().isCaptured());
            setInContact(track.getTrackInformation().isInContact());
        }
    }

    /**
     * Returns position.
     *
     * @return position
     */
    @Override
    public GisPoint getPosition() {
        return position;
    }

    /**
     * Sets whether this object belongs to a dismounted unit.
     *
     * @param dismounted {@true} if object is dismounted Blue Force.
     */
    public void setDismounted(boolean dismounted) {
        this.dismounted = dismounted;
    }

    /**
     * Determines whether this object belongs to a dismounted unit.
     *
     * @return {@true} if is dismounted Blue Force.
     */
    public boolean isDismounted() {
        return dismounted;
    }

    /**
     * Sets position.
     *
     * @param positionFromGps positionFromGps
     */
    public void setPosition(Position positionFromGps) {
        this.position = new GisPoint(positionFromGps.getLatitude(), positionFromGps.getLongitude());
        this.gpsPosition = positionFromGps;
    }

    /**
     * Returns gps position.
     *
     * @return gps position
     */
    public Position getGpsPosition() {
        return this.gpsPosition;
    }

    /**
     * returns label features.
     *
     * @return label features
     */
    public String[] getLabelFeatures() {
        return labelFeatures;
    }

    /**
     * Sets label features.
     *
     * @param labelFeatures labelFeatures
     */
    public void setLabelFeatures(String[] labelFeatures) {
        this.labelFeatures = labelFeatures;
    }

    /**
     * Sets selected.
     *
     * @param selected selected
     */
    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }

    /**
     * is selected.
     *
     * @return true is selected
     */
    public boolean isSelected() {
        return isSelected;
    }

    /**
     * returns id.
     *
     * @return id
     */
    public Object getId() {
        return id;
    }

    /**
     * Returns status.
     *
     * @return status
     */
    public PositionStatus getStatus() {
        return status;
    }

    /**
     * Sets status.
     *
     * @param status status
     */
    public void setStatus(PositionStatus status) {
        this.status = status;
    }

    /**
     * Returns track.
     *
     * @return track
     */
    public Track getTrack() {
        return track;
    }

    /**
     * Sets track.
     *
     * @param track track
     */
    public void setTrack(Track track) {
        this.track = track;
        // track must be non-null. When it carries no track information, captured and inContact
        // keep their previous values instead of being reset.
        if (track.getTrackInformation() != null) {
            setCaptured(track.getTrackInformation().isCaptured());
            setInContact(track.getTrackInformation().isInContact());
        }
    }

    /**
     * @return The direction of the own unit's chassis measured from true north.
     */
    public TrueNorth getChassisDirection() {
        return chassisDirection;
    }

    /**
     * @return The direction of the own unit's turret measured from true north.
     */
    public TrueNorth getTurretDirection() {
        return turretDirection;
    }

    /**
     * @return The direction of the own unit's commander site measured from true north.
     */
    public TrueNorth getCommanderSight() {
        return commanderSight;
    }

    /**
     * Sets chassis direction.
     *
     * @param chassisDirection The direction of the own unit's chassis measured from true north.
     */
    public void setChassisDirection(TrueNorth chassisDirection) {
        this.chassisDirection = chassisDirection;
    }

    /**
     * Sets turret direction.
     *
     * @param turretDirection The direction of the own unit's turret measured from true north.
     */
    public void setTurretDirection(TrueNorth turretDirection) {
        this.turretDirection = turretDirection;
    }

    /**
     * Sets commander sight.
     *
     * @param commanderSight The direction of the own unit's commander site measured from true north.
     */
    public void setCommanderSight(TrueNorth commanderSight) {
        this.commanderSight = commanderSight;
    }

    private void setCaptured(boolean captured) {
        this.captured = captured;
    }

    private void setInContact(boolean inContact) {
        this.inContact = inContact;
    }

    public boolean isInContact() {
        return inContact;
    }

    public boolean isCaptured() {
        return captured;
    }
}
