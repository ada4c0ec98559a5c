/*
 * Contract for a loader that is started by one no-argument start call.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client;

public interface FireSupportLoader {
    void start();
}
