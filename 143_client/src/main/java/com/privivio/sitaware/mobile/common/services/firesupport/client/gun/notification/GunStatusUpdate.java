/*
 * Carries a gun status together with the source of the change as the serializable payload for gun
 * status notifications. Both fields can be changed through setters. The no-argument constructor
 * leaves both fields null.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.gun.notification;

import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.model.ModelUpdateSource;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunStatus;

import java.io.Serializable;
import java.util.Objects;

/**
 * Notification class for notifying subscribers of gun status updates.
 */
public class GunStatusUpdate implements Serializable {

    private GunStatus gunStatus;
    private ModelUpdateSource modelUpdateSource;

    public GunStatusUpdate() {
    }

    public GunStatusUpdate(GunStatus gunStatus, ModelUpdateSource modelUpdateSource) {
        this.setGunStatus(gunStatus);
        this.setModelUpdateSource(modelUpdateSource);
    }

    public GunStatus getGunStatus() {
        return gunStatus;
    }

    public void setGunStatus(GunStatus gunStatus) {
        this.gunStatus = gunStatus;
    }

    public ModelUpdateSource getModelUpdateSource() {
        return modelUpdateSource;
    }

    public void setModelUpdateSource(ModelUpdateSource modelUpdateSource) {
        this.modelUpdateSource = modelUpdateSource;
    }

    @Override
    @SuppressWarnings({"squid:MethodCyclomaticComplexity", "squid:S1067"})
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GunStatusUpdate that = (GunStatusUpdate) o;
        // Equality uses only the gun status, so two updates with the same status but different
        // sources compare equal. For example, an STC update and one from another source with the
        // same status would count as one element in a HashSet.
        return Objects.equals(getGunStatus(), that.getGunStatus());
    }

    @Override
    public int hashCode() {
        // Hashes only the status, which keeps it consistent with equals; Objects.hash also handles
        // a null status.
        return Objects.hash(getGunStatus());
    }
}
