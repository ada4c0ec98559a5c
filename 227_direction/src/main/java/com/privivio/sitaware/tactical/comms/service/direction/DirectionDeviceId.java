/*
 * Holds a direction device's identity as a pair of strings, an id and a device class, with
 * bean-style accessors and equality over both fields.
 */
package com.privivio.sitaware.tactical.comms.service.direction;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

/**
 * Identifies a direction device: its id, unique within its device class (see
 * {@link DirectionDeviceClasses}).
 */
@JapiAnnotations.SDKUsersImplement
public class DirectionDeviceId {
    private String id;
    private String deviceClass;

    /**
     * The no-argument constructor leaves both fields null; both must be set before equals or
     * hashCode is called, because both methods dereference them.
     */
    public DirectionDeviceId() {
        super();
    }

    public DirectionDeviceId(String id, String deviceClass) {
        this.id = id;
        this.deviceClass = deviceClass;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDeviceClass() {
        return deviceClass;
    }

    public void setDeviceClass(String deviceClass) {
        this.deviceClass = deviceClass;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        DirectionDeviceId that = (DirectionDeviceId) o;

        // Both fields must match, so the same id "1" under two different device classes names two
        // different devices.
        if (!deviceClass.equals(that.deviceClass)) {
            return false;
        }
        return id.equals(that.id);
    }

    @Override
    public int hashCode() {
        // Combines the two field hashes with the usual multiplier of 31, over the same two fields
        // that equals compares, so equal ids always hash alike.
        int result = id.hashCode();
        result = 31 * result + deviceClass.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "DirectionDeviceId{" + "id='" + id + '\'' + ", deviceClass='" + deviceClass + '\'' + '}';
    }
}
