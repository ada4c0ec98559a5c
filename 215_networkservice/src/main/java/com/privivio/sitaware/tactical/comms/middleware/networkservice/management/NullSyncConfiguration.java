package com.privivio.sitaware.tactical.comms.middleware.networkservice.management;

/**
 * An empty synchronization configuration without any settings.
 */
public class NullSyncConfiguration implements DcsSynchronizationConfiguration {
}
