package com.privivio.sitaware.mobile.common.framework.symbols.conversion;

import com.privivio.sitaware.hq.services.symbol.FriendlyForceTrack;
import com.privivio.sitaware.hq.services.symbol.Point;
import com.privivio.sitaware.hq.services.symbol.Symbol;
import com.privivio.sitaware.tactical.comms.service.position.Position;
import com.privivio.sitaware.tactical.comms.service.position.PositionStatus;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.Track;

import java.util.HashMap;
import java.util.Map;

/**
 * This class is for converting own position objects to/from FFT symbols.
 */
public class PositionSymbolConverter {

    /**
     * Every symbol built by this class shares the fixed id, type, layer and symbol code below.
     */
    static final byte OWN_TRACK_SYMBOL_TYPE = 99;
    static final String OWN_POSITION_ID = "OWN_POSITION";
    static final String OWN_POSITION_SYMBOL_CODE = "SFGPU----------";
    static final String LAYER_ID = "OWNPOSITION";

    /**
     * Custom attribute keys written on the own position symbol.
     */
    public static final String POSITION_STATUS = "POSITION_STATUS";
    public static final String LOCAL_TRACK_HIDDEN = "LOCAL_TRACK_HIDDEN";

    //FFT custom attributes from the position model
    static final String ALTITUDE = "ALTITUDE";
    static final String PRECISION = "PRECISION";
    static final String DEVICE_ACCURACY = "DEVICE_ACCURACY";
    static final String SPEED = "SPEED";
    static final String HEADING = "HEADING";
    static final String NUMBER_OF_SATELLITES = "NUMBER_OF_SATELLITES";

    private PositionSymbolConverter() {
        //private constructor to hide public implicit
    }

    /**
     * Converts Position domain objects to an own position symbol.
     */
    public static Symbol convertPositionToOwnPositionSymbol(Position position, PositionStatus positionStatus) {
        Symbol toSymbol = new Symbol();
        toSymbol.setId(OWN_POSITION_ID);
        toSymbol.setType(OWN_TRACK_SYMBOL_TYPE);
        toSymbol.setLayerId(LAYER_ID);

        FriendlyForceTrack fft = new FriendlyForceTrack();
        fft.setSymbolCode(OWN_POSITION_SYMBOL_CODE);
        // A fresh mutable map, because updateOwnPositionSymbol puts entries into it.
        fft.setCustomAttributes(new HashMap<>());

        toSymbol.setProperties(fft);
        updateOwnPositionSymbol(toSymbol, position, positionStatus);

        return toSymbol;
    }

    /**
     * Updates an own position symbol, based on a position and position status.
     */
    public static void updateOwnPositionSymbol(Symbol symbol, Position position, PositionStatus positionStatus) {
        // Assumes the properties are a FriendlyForceTrack. Any other type throws
        // ClassCastException.
        FriendlyForceTrack fft = (FriendlyForceTrack) symbol.getProperties();

        // If either argument is null, the symbol is left exactly as it was, including its old
        // geometry and attributes.
        if(position != null && positionStatus != null) {
            // Point takes longitude first, then latitude.
            Point point = new Point(position.getLongitude(), position.getLatitude());
            fft.setGeometry(point);

            Map<String, String> customAttributes = fft.getCustomAttributes();
            customAttributes.put(POSITION_STATUS, positionStatus.toString());
            // A missing value is stored as an explicit null entry, so a value from an earlier
            // update is cleared rather than kept.
            customAttributes.put(ALTITUDE, position.getAltitude() != null ? position.getAltitude().toString() : null);
            customAttributes.put(PRECISION, position.getPrecision() != null ? position.getPrecision().toString() : null);
            customAttributes.put(DEVICE_ACCURACY, position.getDeviceAccuracy() != null ? position.getDeviceAccuracy().toString() : null);
            customAttributes.put(SPEED, position.getSpeed() != null ? position.getSpeed().toString() : null);
            customAttributes.put(HEADING, position.getHeading() != null ? position.getHeading().toString() : null);
            customAttributes.put(NUMBER_OF_SATELLITES, position.getNumberOfSatellites() != null ? position.getNumberOfSatellites().toString() : null);

            // Add all the position custom attributes as is to the own position symbol.
            // Position custom attributes with the same names override the values set above.
            customAttributes.putAll(position.getCustomAttributes());
        }
    }

    /**
     * Updates the tactical status on a symbol, based on the value from a fft track.
     */
    public static void updateTacticalStatus(Symbol symbol, Track track) {
        FriendlyForceTrack properties = (FriendlyForceTrack) symbol.getProperties();
        properties.setTacticalStatus(getTacticalStatus(track));
    }

    /**
     * Only the presence of the key marks the local track as hidden. It is removed, not set false,
     * so an absent key means shown.
     */
    public static void updateHideLocalTrack(Symbol symbol, Track track) {

        FriendlyForceTrack properties = (FriendlyForceTrack) symbol.getProperties();
        Map<String, String> customAttributes = properties.getCustomAttributes();

        if(track.isHideTrack()) {
            customAttributes.put(LOCAL_TRACK_HIDDEN, LOCAL_TRACK_HIDDEN);
        } else {
            customAttributes.remove(LOCAL_TRACK_HIDDEN);
        }
    }

    /**
     * Returns the corresponding tactical status for a track, or not set.
     * Capture state is not supported for own track, so this attribute is ignored.
     */
    public static Integer getTacticalStatus(Track track) {
        // Capture is not checked here, so this never returns CAPTURED.
        if (track.isInContact()) {
            return TacticalStatus.IN_CONTACT;
        }

        return TacticalStatus.NOT_SET;
    }
}
