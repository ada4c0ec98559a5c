package com.privivio.sitaware.mobile.common.framework.route.internal.models.honestytrace;

import java.io.Serializable;
import java.util.UUID;

/**
 * Base of the honesty trace parts that are identified by a UUID.
 */
public class HonestyTraceObject implements Serializable {

    private UUID id;

    /**
     * A new trace part, such as one read from a GPX file, gets a new id.
     */
    public HonestyTraceObject() {
        this.id = UUID.randomUUID();
    }

    public HonestyTraceObject(UUID id) {
        this.id = id;
    }

    public UUID getId() {
        return id;
    }

    public void setId(UUID id) {
        this.id = id;
    }
}
