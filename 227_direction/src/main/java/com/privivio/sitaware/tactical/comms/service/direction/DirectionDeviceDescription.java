package com.privivio.sitaware.tactical.comms.service.direction;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;
import com.privivio.sitaware.framework.utilityjse.types.Direction;

/**
 * This class is used to deliver information about devices of type <code>Direction</code> available
 * to <code>DirectionService</code>
 */
@JapiAnnotations.SDKUsersImplement
public class DirectionDeviceDescription {
    private DirectionDeviceId id;
    private boolean canRequestDirection;
    private Class<? extends Direction> type;

    /**
     * Leaves id null and type unset, so setId must be called before equals or hashCode.
     */
    public DirectionDeviceDescription(){
        super();
    }

    /**
     * @param id              the id of the device
     * @param canRequestDirection true if a change direction of any kind is possible.
     * @param type            the value class this device will use and send direction objects in
     */
    public DirectionDeviceDescription(DirectionDeviceId id, boolean canRequestDirection,
                                      Class<? extends Direction> type) {
        this.id = id;
        this.canRequestDirection = canRequestDirection;
        this.type = type;
    }

    /**
     * @return the id of the device
     */
    public DirectionDeviceId getId() {
        return id;
    }

    /**
     * Set id of this device
     * @param id of the device
     */
    public void setId(DirectionDeviceId id) {
        this.id = id;
    }

    /**
     * @return true if a change in direction is possible
     */
    public boolean isCanRequestDirection() {
        return canRequestDirection;
    }

    /**
     * @param canRequestDirection boolean which indicates if device supports sending requests
     */
    public void setCanRequestDirection(boolean canRequestDirection) {
        this.canRequestDirection = canRequestDirection;
    }

    /**
     * @return the type of direction that will be read from the direction, and/or the
     * type the translator used to translate to device format before request, will be of.
     */
    public Class<? extends Direction> getType() {
        return type;
    }

    /**
     * @param type the type of direction that will be read from the direction, and/or the
     *             type the translator used to translate to device format before request
     */
    public void setType(Class<? extends Direction> type) {
        this.type = type;
    }

    /**
     * Equality uses id and canRequestDirection only, and type is ignored, so descriptions
     * differing only in type are equal. hashCode uses the same two fields to stay consistent.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        DirectionDeviceDescription that = (DirectionDeviceDescription) o;

        if (canRequestDirection != that.canRequestDirection)
            return false;

        // Requires a non-null id on this instance, or a NullPointerException is thrown.
        if (!id.equals(that.id)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Throws NullPointerException when id is null, as after the no-argument constructor
        // without setId.
        int result = id.hashCode();
        // Example: with canRequestDirection true the result is 31 * id.hashCode() + 1, and with
        // false it is 31 * id.hashCode().
        result = 31 * result + (canRequestDirection ? 1 : 0);
        return result;
    }
}
