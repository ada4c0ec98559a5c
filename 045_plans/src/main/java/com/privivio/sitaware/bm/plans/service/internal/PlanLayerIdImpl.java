package com.privivio.sitaware.bm.plans.service.internal;

import com.privivio.sitaware.bm.plans.service.PlanLayerId;
import com.privivio.sitaware.bm.symbollibrary.BookmarkLayerId;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

/**
 * Implementation of the PlanLayerId interface. This class exposes the plan id and layerId of the associated plan layer info and allows for equality.
 *
 * The equals-method is implemented by comparing the plan id and layerid.
 */
public class PlanLayerIdImpl implements PlanLayerId, BookmarkLayerId {

    /**
     * Gives hash = 31 * (31 + planHash) + layerHash, i.e. 961 + 31 * planHash + layerHash.
     */
    private static final int seed = 31;

    private final UUID layerId;
    private final UUID planId;

    /**
     * Creates a PlanLayerId
     * @param planId plan ID
     * @param layerId layer ID
     */
    public PlanLayerIdImpl(UUID planId, UUID layerId) {
        this.planId = planId;
        this.layerId = layerId;
    }

    /**
     * Creates a PlanLayerId
     * @param planId plan ID
     * @param layerId layer ID
     */
    public PlanLayerIdImpl(Id planId, Id layerId) {
        // The first long of each Id becomes the UUID's most significant bits and the second its
        // least significant bits.
        this.planId = new UUID(planId.getFirstLong(), planId.getSecondLong());
        this.layerId = new UUID(layerId.getFirstLong(), layerId.getSecondLong());
    }

    @Override
    public int hashCode() {
        int hash = 1;
        hash = seed * hash + planId.hashCode();
        hash = seed * hash + layerId.hashCode();
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        // The instanceof check lets a subclass instance compare equal to this one.
        if (obj instanceof PlanLayerIdImpl) {
            // Check the plan layer id by comparing the associated plan id and layer id
            final PlanLayerIdImpl other = (PlanLayerIdImpl)obj;
            return planId.equals(other.getPlanId()) && layerId.equals(other.getLayerId());
        }
        else {
            // Trying to compare the plan id of this plan layer with another id type
            return false;
        }
    }

    /**
     * Creates a new PlanLayerIdImpl from its String representation "planId:layerId".
     *
     * @param name the plan layer ID string.
     * @return the parsed PlanLayerIdImpl
     */
    public static PlanLayerIdImpl fromString(String name) {
        // Expects the toString format "planId:layerId". A UUID string contains no colon, so a
        // valid input splits into exactly two parts. UUID.fromString rejects malformed parts with
        // IllegalArgumentException.
        String[] elements = name.split(":");
        if (elements.length != 2) {
            throw new IllegalArgumentException("Invalid PlanLayerID string: " + name);
        }

        return new PlanLayerIdImpl(UUID.fromString(elements[0]), UUID.fromString(elements[1]));
    }

    @Override
    public String toString() {
        return this.planId.toString() + ":" + this.layerId.toString();
    }

    @Override
    public UUID getLayerId() {
        return layerId;
    }

    @Override
    public UUID getPlanId() {
        return planId;
    }

    @Override
    public List<Long> getIdLongs() {
        // Holds only the layer id, most significant bits first; the plan id is not included.
        List<Long> longs = new LinkedList<>();
        longs.add(layerId.getMostSignificantBits());
        longs.add(layerId.getLeastSignificantBits());
        return longs;
    }

    @Override
    public String getLayerType() {
        return "PLAN";
    }
}
