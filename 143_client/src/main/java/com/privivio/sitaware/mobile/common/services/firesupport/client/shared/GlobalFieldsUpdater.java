package com.privivio.sitaware.mobile.common.services.firesupport.client.shared;

import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GlobalFields;

/**
 * Global field updater component
 */
public interface GlobalFieldsUpdater {
    /**
     * Updates global fields
     *
     * @param globalFields new values for global fields
     */
    void updateGlobalFields(GlobalFields globalFields);
}
