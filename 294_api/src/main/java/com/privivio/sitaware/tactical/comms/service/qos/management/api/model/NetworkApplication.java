/*
 * Holds a network application's id, display name, the data types it sends or receives and the data
 * types it depends on, all set once by the constructor and read through getters.
 */
package com.privivio.sitaware.tactical.comms.service.qos.management.api.model;

import java.util.Collections;
import java.util.Set;

/**
 * Model object for a network application. Wraps the information of a NetworkApplicationService
 * that are interesting for the rest of the system
 */
public class NetworkApplication {
    
    private final String networkApplicationServiceId;
    private final String displayName;
    private final Set<String> dataTypes;
    private final Set<String> dataTypeDependencies;

    public NetworkApplication(String networkApplicationServiceId, String displayName, Set<String> dataTypes, Set<String> dataTypeDependencies) {
        this.networkApplicationServiceId = networkApplicationServiceId;
        this.displayName = displayName;
        // Wraps the set in a read-only view, so callers of getDataTypes cannot add or remove
        // entries, though changes made through the passed set still show through.
        this.dataTypes = Collections.unmodifiableSet(dataTypes);
        this.dataTypeDependencies = dataTypeDependencies;
    }
    
    public String getNetworkApplicationServiceId() {
        return networkApplicationServiceId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Set<String> getDataTypes() {
        return dataTypes;
    }

    public Set<String> getDataTypeDependencies() {
        return dataTypeDependencies;
    }
}
