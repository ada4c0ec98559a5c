/*
 * Holds a guard zone's active flag and its active period as nullable fields, which Jackson
 * serializes directly.
 */
package com.privivio.sitaware.hq.services.symbol;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import java.io.Serializable;

/**
 * Whether and when a guard zone is active.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE)
public class C2AttributesGuardZone implements Serializable {

    private Boolean guardZoneActive;
    private Long guardZoneActiveFrom;
    private Long guardZoneActiveTo;

    /**
     * Returns the Boolean wrapper, so a flag that was never set yields null, and using it directly
     * in an if statement throws NullPointerException on unboxing.
     */
    public Boolean isGuardZoneActive() {
        return guardZoneActive;
    }

    public void setGuardZoneActive(Boolean guardZoneActive) {
        this.guardZoneActive = guardZoneActive;
    }

    public Long getGuardZoneActiveFrom() {
        return guardZoneActiveFrom;
    }

    public void setGuardZoneActiveFrom(Long guardZoneActiveFrom) {
        // No check ties guardZoneActiveFrom to guardZoneActiveTo or to the active flag.
        this.guardZoneActiveFrom = guardZoneActiveFrom;
    }

    public Long getGuardZoneActiveTo() {
        return guardZoneActiveTo;
    }

    public void setGuardZoneActiveTo(Long guardZoneActiveTo) {
        this.guardZoneActiveTo = guardZoneActiveTo;
    }
}
