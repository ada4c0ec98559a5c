package com.privivio.sitaware.tactical.comms.service.position.rest.lib;

import com.privivio.sitaware.tactical.comms.service.position.adapter.DeviceStatus;
import com.privivio.sitaware.tactical.comms.service.position.rest.model.Position;
import com.privivio.sitaware.tactical.comms.service.position.rest.model.PositionStatus;

/**
 * Class to contain methods that can be used to convert objects used in the internal API of the Position Service
 * to objects that can be used as part of the external API.
 */

public class PositionServiceUtil {

    /**
     * Checks if the position is valid.
     * Position is considered invalid if it is null, if it's latitude or longitude value is null.
     *
     * @param position The position to be checked if it is valid
     * @return true if the position is valid, false if it is not valid.
     */
    public static boolean isPositionValid(Position position){
        if(position == null){
            return false;
        }
        // Only latitude and longitude are required; altitude, speed, heading and the other fields
        // may be null and the position still counts as valid.
        if((position.getLatitude() == null) ||
                (position.getLongitude() == null)){
            return false;
        }

        return true;
    }

    /**
     * Converts a position object from the internal api to the external api.
     * Method will verify if the object that should be converted is valid.
     * If the position object is null, the method will immediately return null.
     * If custom attributes are set for the position, those attributes will be copied.
     * @param position the object that should be converted
     * @return the converted position object if it is valid, otherwise null
     */
    public static Position convertPosition(com.privivio.sitaware.tactical.comms.service.position.Position position){
        if(position == null){
            return null;
        }

        // Every field is passed through unchanged, with no range or unit conversion between the
        // two position types.
        Position result = new Position(position.getLatitude(),position.getLongitude(),position.getAltitude() ,
                position.getPrecision(),position.getDeviceAccuracy(),position.getFixAge() , position.getSpeed(),
                position.getHeading(),position.getNumberOfSatellites());

        result.setCustomAttributes(position.getCustomAttributes());

        //If position not valid, return null
        if(!isPositionValid(result)){
            // Validity is checked on the converted object, so an internal position lacking
            // latitude or longitude is never exposed on the external API; callers get null
            // instead.
            return null;
        }

        return result;
    }

    /**
     * Converts a position object from the external(rest) api to an object to be sent on the internal api.
     * The custom attributes will be copied to the converted object.
     * @param position The position object to be converted
     * @return The converted position object to be sent on the internal api
     */
    public static com.privivio.sitaware.tactical.comms.service.position.Position convertPosition(Position position){
        // No null check here, unlike the opposite conversion: a null position throws
        // NullPointerException at the first getter, so callers must pass a non-null object.
        com.privivio.sitaware.tactical.comms.service.position.Position result =
                new com.privivio.sitaware.tactical.comms.service.position.Position(position.getLatitude(),position.getLongitude(),
                        position.getAltitude(),position.getPrecision(),position.getDeviceAccuracy(),
                        position.getFixAge(),position.getSpeed(), position.getHeading(),position.getNumberOfSatellites());

        result.setCustomAttributes(position.getCustomAttributes());

        return result;
    }

    /**
     * Converts objects between the two declarations of DeviceStatus objects
     * @param deviceStatus The object to be converted
     * @return The converted object
     */
    public static DeviceStatus convertDeviceStatus(com.privivio.sitaware.tactical.comms.service.position.rest.model.DeviceStatus deviceStatus){
        DeviceStatus convertedStatus = null;

        // Switching on a null value throws NullPointerException rather than returning null. A
        // constant with no case here leaves the result null.
        switch(deviceStatus){
            case NOFIX:
                convertedStatus = DeviceStatus.NOFIX;
                break;
            case FIXAVAILABLE:
                convertedStatus = DeviceStatus.FIXAVAILABLE;
                break;
            case NO_CONNECTION_TO_DEVICE:
                convertedStatus = DeviceStatus.NO_CONNECTION_TO_DEVICE;
                break;
        }

        return convertedStatus;
    }

    /**
     * Converts objects between the two declarations of PositionStatus objects
     * @param oldPositionStatus The object to be converted
     * @return The converted object
     */
    public static PositionStatus convertToPositionStatus(com.privivio.sitaware.tactical.comms.service.position.PositionStatus oldPositionStatus){
        PositionStatus newPositionStatus = null;

        // Switching on a null value throws NullPointerException rather than returning null. A
        // constant with no case here leaves the result null.
        switch(oldPositionStatus){
            case FIX_AVAILABLE:
                newPositionStatus = PositionStatus.FIX_AVAILABLE;
                break;
            case NO_CONNECTION:
                newPositionStatus = PositionStatus.NO_CONNECTION;
                break;
            case NO_FIX:
                newPositionStatus = PositionStatus.NO_FIX;
                break;
        }

        return newPositionStatus;
    }
}
