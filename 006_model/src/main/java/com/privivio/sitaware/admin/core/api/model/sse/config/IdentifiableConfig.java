package com.privivio.sitaware.admin.core.api.model.sse.config;

import java.util.UUID;

/**
 * Interface for identifying a configuration item.
 */
public interface IdentifiableConfig {

    /**
     * Returns an ID that can be used to uniquely identify the configuration item.
     *
     * @return the ID of the configuration item.
     */
    UUID getId();

    /**
     * Human-readable name of the configuration item.
     *
     * @return name of the configuration item.
     */
    String getName();
}
