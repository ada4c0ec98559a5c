/*
 * Pairs a capability type with an enabled flag and gives value equality over both fields, so two
 * groups with the same type and flag count as one in sets and as map keys.
 */
package com.privivio.sitaware.admin.core.api.model.sse.config;

import java.util.Objects;

/**
 * A capability of an application and whether it is enabled.
 */
public class CapabilityGroup {

    private CapabilityType type;

    private boolean enabled;

    /**
     * Default constructor for serialization.
     */
    public CapabilityGroup() {
    }

    /**
     * Creates a disabled capability.
     *
     * @param type The capability
     */
    public CapabilityGroup(CapabilityType type) {
        // Passes false on, so a group built from a type alone stays disabled until
        // setEnabled(true) is called.
        this(type, false);
    }

    public CapabilityGroup(CapabilityType type, boolean enabled) {
        this.type = type;
        this.enabled = enabled;
    }

    public CapabilityType getType() {
        return type;
    }

    public void setType(CapabilityType type) {
        this.type = type;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CapabilityGroup that = (CapabilityGroup) o;
        // Both fields must match; the type is compared by reference.
        return enabled == that.enabled && type == that.type;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields equals compares, so equal groups hash alike; because both
        // fields have setters, a group changed while held in a hash set or map is no longer found
        // there.
        return Objects.hash(type, enabled);
    }
}
