package com.privivio.sitaware.mobile.common.services.chat.api.notification;

import com.privivio.sitaware.mobile.common.services.chat.api.model.ActiveTransmissionData;

import java.io.Serializable;
import java.util.List;

/**
 * Class for messages about active transmissions.
 */
public class ActiveTransmissionsUpdate implements Serializable{
    private List<ActiveTransmissionData> activeTransmissions;

    /**
     * Constructor.
     *
     * @param activeTransmissions list of active transmissions
     */
    public ActiveTransmissionsUpdate(List<ActiveTransmissionData> activeTransmissions) {
        // The list is kept by reference, not copied, so later changes by the caller show through.
        // Null is stored as is.
        this.activeTransmissions = activeTransmissions;
    }

    /**
     * Gets active transmissions.
     *
     * @return activeTransmissions
     */
    public List<ActiveTransmissionData> getActiveTransmissions() {
        return activeTransmissions;
    }
}
