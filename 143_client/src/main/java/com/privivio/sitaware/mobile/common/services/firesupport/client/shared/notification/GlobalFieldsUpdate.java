/*
 * Serializable payload wrapping a single GlobalFields value, which GlobalFieldsUpdateNotification
 * sends on its topic; the value can be changed after construction and may be null.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.shared.notification;

import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GlobalFields;

import java.io.Serializable;

/**
 * Notification component for delivering Global Fields updates.
 */
public class GlobalFieldsUpdate implements Serializable {
    GlobalFields globalFields;

    public GlobalFieldsUpdate(GlobalFields globalFields) {
        this.globalFields = globalFields;
    }

    /**
     * The no-argument form delegates to the main constructor, so the payload stays null until
     * setGlobalFields is called.
     */
    public GlobalFieldsUpdate() {
        this(null);
    }

    public GlobalFields getGlobalFields() {
        return globalFields;
    }

    public void setGlobalFields(GlobalFields globalFields) {
        this.globalFields = globalFields;
    }
}
