package com.privivio.sitaware.mobile.common.services.chat.api.model;

import com.privivio.sitaware.mobile.common.services.chat.client.model.TextMessage;

/**
 * HF TextMessage class with a classType field added.
 */
public class HFMessage extends TextMessage {

    /**
     * Returns the simple class name as a string.
     **/
    public String getClassType() {
        // getClass() returns the runtime type, so a subclass reports its own simple name.
        return HFMessage.this.getClass().getSimpleName();
    }
}
