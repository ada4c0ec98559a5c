package com.privivio.sitaware.tactical.comms.drivers.itar.position.lib.parser;

import com.privivio.sitaware.framework.utility.util.UnitConversionUtil;
import com.privivio.sitaware.tactical.comms.drivers.itar.position.lib.parser.model.MgrsPosition;
import com.privivio.sitaware.tactical.comms.drivers.nmea.RMCSentence;
import com.privivio.sitaware.tactical.comms.drivers.position.lib.model.DevicePositionImpl;

/**
 * Turns the positions of the SA packages into device positions (altitude in feet).
 */
public class PositionConverter {

    private PositionConverter() {
    }

    public static DevicePositionImpl fromNmeaRmc(RMCSentence sentence) {
        return new DevicePositionImpl(sentence.getPosition().getLatitude(), sentence.getPosition().getLongitude(), null, null, null);
    }

    /**
     * The precision is the accuracy class of the position in meters, null when the radio gave none.
     */
    public static DevicePositionImpl fromMgrs(MgrsPosition mgrsPosition) {
        Float precision = mgrsPosition.getPositionAccuracy() != null && mgrsPosition.getPositionAccuracy().hasPosition()
                ? mgrsPosition.getPositionAccuracy().getAccuracyInMeters() : null;
        return new DevicePositionImpl(mgrsPosition.getPosition().getLatitude(), mgrsPosition.getPosition().getLongitude(),
                precision, (int) Math.round(UnitConversionUtil.metersToFeet(mgrsPosition.getAltitude())),
                mgrsPosition.getDeviceAccuracy());
    }
}
