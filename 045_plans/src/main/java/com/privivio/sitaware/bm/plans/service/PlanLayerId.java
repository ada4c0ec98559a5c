package com.privivio.sitaware.bm.plans.service;

import com.privivio.sitaware.bm.symbollibrary.LayerId;

import java.util.UUID;

/**
 * Identifier for plan layers, needs to be different from a standard layer ID
 * to be compatible with the {@link com.privivio.sitaware.commons.layers.service.api.event.LayerEvent} API
 */
public interface PlanLayerId extends LayerId {
    /**
     * Gets the ID of the layer.
     *
     * @return The ID of the layer.
     */
    UUID getLayerId();

    /**
     * Gets the ID of the plan, that this layer belongs to.
     *
     * @return The ID of the plan.
     */
    UUID getPlanId();
}
