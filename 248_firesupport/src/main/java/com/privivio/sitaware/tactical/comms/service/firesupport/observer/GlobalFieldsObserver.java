package com.privivio.sitaware.tactical.comms.service.firesupport.observer;

import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GlobalFields;

/**
 * Told of each update of the global fields.
 */
public interface GlobalFieldsObserver {

    void globalFieldsUpdated(GlobalFields globalFields);
}
