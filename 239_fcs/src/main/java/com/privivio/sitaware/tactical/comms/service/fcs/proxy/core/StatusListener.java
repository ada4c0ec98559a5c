package com.privivio.sitaware.tactical.comms.service.fcs.proxy.core;

/**
 * Definition for listeners to the status of the FCS proxy
 */
public interface StatusListener {
    /**
     * Notify of changing of status of the FCS proxy
     * @param isReady true if the FCS proxy is ready
     * @param title The title to show in the status page
     * @param text The text to show in the status page
     */
    void onStatus(boolean isReady, String title, String text);

    /**
     * Message to show in SystemStatus item label
     * @param messageText The text of the message
     */
    void onMessage(String messageText);
}
