package com.privivio.sitaware.mobile.common.services.zeroize.internal.model;

import com.privivio.sitaware.tactical.comms.service.zeroize.ZeroizableDataType;

import java.io.Serializable;
import java.util.Objects;

/**
 * A type of data that can be zeroized on a mission, and when it was last zeroized. Options are
 * equal when their data types are, whatever their timestamps.
 */
public class ZeroizableOption implements Serializable {

    private final ZeroizableDataType dataType;
    private final Long timestamp;

    public ZeroizableOption(ZeroizableDataType dataType, Long timestamp) {
        this.dataType = dataType;
        this.timestamp = timestamp;
    }

    public ZeroizableDataType getDataType() {
        return dataType;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return dataType == ((ZeroizableOption) o).dataType;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(dataType);
    }
}
