/*
 * Holds the settings for allocating platform IDs: whether IDs are assigned automatically, an
 * optional start and end of the allocation range, and the sets of used and deleted IDs. It has no
 * logic of its own, since constructors and setters store values as given and getters return the
 * same references.
 */
package com.privivio.sitaware.admin.core.api.model.sse.config;

import java.util.HashSet;
import java.util.Set;

/**
 * Platform ID allocation configuration data.
 */
public class PlatformIdAllocation {
    /**
     * Primitive, so it is never null; the no-argument constructor sets it to true, while the other
     * constructors take it from the caller.
     */
    private boolean autoAssignmentTurnedOn;
    private Integer allocationRangeStart;
    private Integer allocationRangeEnd;
    /**
     * Starts as an empty set, so a new instance can be added to without a null check; the
     * five-argument constructor and the setter replace it with the caller's set reference, which
     * may be null.
     */
    private Set<Integer> usedPlatformIds = new HashSet<>();
    private Set<Integer> deletedPlatformIds = new HashSet<>();

    /**
     * Default constructor.
     */
    public PlatformIdAllocation() {
        // ID auto assignment is turned on by default
        autoAssignmentTurnedOn = true;
    }

    public PlatformIdAllocation(boolean autoAssignmentTurnedOn) {
        this.autoAssignmentTurnedOn = autoAssignmentTurnedOn;
    }

    public PlatformIdAllocation(boolean autoAssignmentTurnedOn, Integer allocationRangeStart, Integer allocationRangeEnd) {
        this.autoAssignmentTurnedOn = autoAssignmentTurnedOn;
        this.allocationRangeStart = allocationRangeStart;
        this.allocationRangeEnd = allocationRangeEnd;
    }

    public PlatformIdAllocation(boolean autoAssignmentTurnedOn, Integer allocationRangeStart, Integer allocationRangeEnd, Set<Integer> usedPlatformIds, Set<Integer> deletedPlatformIds) {
        this.autoAssignmentTurnedOn = autoAssignmentTurnedOn;
        this.allocationRangeStart = allocationRangeStart;
        this.allocationRangeEnd = allocationRangeEnd;
        this.usedPlatformIds = usedPlatformIds;
        this.deletedPlatformIds = deletedPlatformIds;
    }

    /**
     * Boxes the primitive field, so the result is never null.
     */
    public Boolean getAutoAssignmentTurnedOn() {
        return autoAssignmentTurnedOn;
    }

    /**
     * Unboxing a null argument here throws NullPointerException.
     */
    public void setAutoAssignmentTurnedOn(Boolean autoAssignmentTurnedOn) {
        this.autoAssignmentTurnedOn = autoAssignmentTurnedOn;
    }

    public Integer getAllocationRangeStart() {
        return allocationRangeStart;
    }

    public void setAllocationRangeStart(Integer allocationRangeStart) {
        this.allocationRangeStart = allocationRangeStart;
    }

    public Integer getAllocationRangeEnd() {
        return allocationRangeEnd;
    }

    public void setAllocationRangeEnd(Integer allocationRangeEnd) {
        this.allocationRangeEnd = allocationRangeEnd;
    }

    /**
     * Returns the stored set itself, so changes made by the caller alter this object's state.
     */
    public Set<Integer> getUsedPlatformIds() {
        return usedPlatformIds;
    }

    public void setUsedPlatformIds(Set<Integer> usedPlatformIds) {
        this.usedPlatformIds = usedPlatformIds;
    }

    public Set<Integer> getDeletedPlatformIds() {
        return deletedPlatformIds;
    }

    public void setDeletedPlatformIds(Set<Integer> deletedPlatformIds) {
        this.deletedPlatformIds = deletedPlatformIds;
    }
}
