/*
 * Holds no settings; only its type sets it apart from other configurations.
 */
package com.privivio.sitaware.tactical.comms.middleware.networkservice.management;

public class DiodeSyncConfiguration implements DcsSynchronizationConfiguration{

    public DiodeSyncConfiguration() {
    }
}
