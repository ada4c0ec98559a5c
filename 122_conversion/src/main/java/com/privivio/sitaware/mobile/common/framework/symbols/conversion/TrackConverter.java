package com.privivio.sitaware.mobile.common.framework.symbols.conversion;

import com.privivio.sitaware.hq.services.symbol.FriendlyForceTrack;
import com.privivio.sitaware.hq.services.symbol.Point;
import com.privivio.sitaware.hq.services.symbol.Symbol;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.Track;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.TrackPosition;

import java.util.UUID;

import org.jvnet.jaxb2_commons.lang.StringUtils;

/**
 * This class is for converting track objects to/from FFT symbols.
 */
public class TrackConverter {

    /**
     * Formatted with %s, this byte prints as "6", so symbol ids have the prefix "6:".
     */
    private static final byte FFT_SYMBOL_TYPE = 6;
    private static final String FFT_LAYER_ID = "FFT";
    private static final String GENERIC_FRIENDLY_EQUIPMENT_CODE = "SFG*E-----*****";

    private TrackConverter() {
        //private constructor to hide public implicit
    }

    /**
     * Converts fft track objects to an fft symbol.
     * @param track The Track object that will be converted to a Symbol
     * @param trackPosition The TrackPosition object that will be included in the Symbol
     * @param callsigns The callsigns that will be included in the Symbol
     * @return A Symbol object based on the given parameters
     */
	public static Symbol convertFftTrackToSymbol (Track track, TrackPosition trackPosition, String[] callsigns) {
		Symbol symbol = new Symbol();

		symbol.setType(FFT_SYMBOL_TYPE);
        symbol.setLayerId(FFT_LAYER_ID);
        symbol.setId(convertTrackId(track.getTrackId()));

        FriendlyForceTrack fft = new FriendlyForceTrack();
        symbol.setProperties(fft);

        // Order matters. The track sets the report time first, and the position fills it only if
        // it is still null, so track time wins.
        updateSymbol(symbol, track);
        updateSymbol(symbol, trackPosition);
        updateSymbol(symbol, callsigns);
		
		return symbol;
	}
	
	/**
     * Converts a trackId to a symbolId.
     */
	public static String convertTrackId (UUID trackId) {
		// Example: track id 123e4567-e89b-12d3-a456-426614174000 becomes
		// "6:123e4567-e89b-12d3-a456-426614174000".
		return String.format("%s:%s", FFT_SYMBOL_TYPE, trackId.toString());
	}

    /**
     * Converts symbolId to trackId.
     */
    public static UUID convertSymbolId (String symbolId) {
        // replaceFirst treats the prefix as a regex. "6:" has no special characters, so it matches
        // literally.
        String prefix = String.format("%s:", FFT_SYMBOL_TYPE);
        // Removes the first "6:" wherever it occurs. An id without it is parsed unchanged, and
        // UUID.fromString throws IllegalArgumentException if the rest is not a UUID.
        String id = symbolId.replaceFirst(prefix, "");
        return UUID.fromString(id);
    }

    /**
     * Sets all properties of the fft symbol properties, which can be obtained/derived
     * from a contained track object.
     */
     public static void updateSymbol(Symbol symbol, Track track) {
        FriendlyForceTrack properties = (FriendlyForceTrack) symbol.getProperties();
        // The report time only moves forward. An older track update leaves the newer time in
        // place.
        if (properties.getReportTime() == null || (properties.getReportTime() < track.getTimeOfLastUpdate())) {
            properties.setReportTime(track.getTimeOfLastUpdate());
        }
        // Set generic symbol code if none exists.
        properties.setSymbolCode(StringUtils.isEmpty(track.getSymbolCode()) ? GENERIC_FRIENDLY_EQUIPMENT_CODE : track.getSymbolCode());
        properties.setSubSymbolCode(track.getSubSymbolCode());
        // Replaces the whole custom attribute map with the track's, dropping any earlier entries.
        properties.setCustomAttributes(track.getCustomAttributes());
        properties.setVehicleId(track.getTrackName());
        updateTacticalStatus(symbol, track);
    }

    /**
     * Sets the callsigns property of the fft symbol.
     */
    public static void updateSymbol(Symbol symbol, String[] callsigns) {
        FriendlyForceTrack properties = (FriendlyForceTrack) symbol.getProperties();
        properties.setCallSigns(callsigns);
    }

    /**
     * Sets all properties of the fft symbol properties, which can be obtained/derived
     * from a contained fft trackPosition object.
     */
    public static void updateSymbol(Symbol symbol, TrackPosition trackPosition) {
        // A null position leaves geometry, heartbeat and report time untouched.
        if(trackPosition == null) {
            return;
        }

        FriendlyForceTrack properties = (FriendlyForceTrack) symbol.getProperties();
        properties.setGeometry(new Point(trackPosition.getLongitude(), trackPosition.getLatitude()));
        // The heartbeat only moves forward, while the geometry above is always overwritten.
        if (properties.getLastHeartbeat() == null || (properties.getLastHeartbeat() < trackPosition.getPositionReportTime())) {
            properties.setLastHeartbeat(trackPosition.getPositionReportTime());
        }
        // Falls back to the position time only when no track time has been set.
        if (properties.getReportTime() == null) {
            properties.setReportTime(trackPosition.getPositionReportTime());
        }
    }

    public static void updateTacticalStatus(Symbol symbol, Track track) {
        FriendlyForceTrack properties = (FriendlyForceTrack) symbol.getProperties();
        properties.setTacticalStatus(getTacticalStatus(track));
    }

    public static Integer getTacticalStatus(Track track) {
        // Captured takes precedence over in contact when both are true.
        if (track.isCaptured()) {
            return TacticalStatus.CAPTURED;
        }
        if (track.isInContact()) {
            return TacticalStatus.IN_CONTACT;
        }
        return TacticalStatus.NOT_SET;
    }
}
