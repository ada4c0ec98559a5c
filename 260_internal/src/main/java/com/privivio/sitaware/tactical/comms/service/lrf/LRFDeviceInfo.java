/*
 * Describes one LRF device for LRFService2.getInfo: its id, its connection status and whether it
 * can be triggered.
 */
package com.privivio.sitaware.tactical.comms.service.lrf;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * An LRF device as {@link LRFService2#getInfo()} lists it.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class LRFDeviceInfo {
    /**
     * With field access, JAXB binds these fields directly, so the type needs no setters to be
     * serialized.
     */
    private LRFDeviceId id;
    private LRFStatus deviceStatus;
    private boolean canTriggerMeasurement;

    public LRFDeviceInfo() {
    }

    public LRFDeviceInfo(LRFDeviceId id, LRFStatus deviceStatus, boolean canTriggerMeasurement) {
        this.id = id;
        this.deviceStatus = deviceStatus;
        this.canTriggerMeasurement = canTriggerMeasurement;
    }

    public LRFDeviceId getId() {
        return id;
    }

    public LRFStatus getDeviceStatus() {
        return deviceStatus;
    }

    /**
     * Has no is/get prefix, so it is not a bean property; serialization goes through the field
     * instead.
     */
    public boolean canTriggerMeasurement() {
        return canTriggerMeasurement;
    }
}
