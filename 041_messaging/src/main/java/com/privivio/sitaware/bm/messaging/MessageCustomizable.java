package com.privivio.sitaware.bm.messaging;

/**
 * Plugin which allows customization of messages in Messaging plugin.
 */
public interface MessageCustomizable {
    /**
     * Returns the customizer that the Messaging UI shows as a button.
     */
    MessageCustomizer getMessageCustomizer();
}
