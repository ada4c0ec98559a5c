/*
 * Wraps a RecordedTarget, adding a flag that says whether it is a recorded target and a UUID
 * derived from its Id by FireSupportUtil.fromStcIdToUuid. Every constructor but the empty one
 * passes the target fields to the superclass, with null for its last three arguments, and then
 * sets the UUID. The static helpers convert single targets and lists between the two types.
 */
package com.privivio.sitaware.mobile.common.services.firesupport.client.fo.model;

import com.privivio.sitaware.mobile.common.services.firesupport.client.shared.FireSupportUtil;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.DegreeOfProtection;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.RecordedTarget;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.TargetShape;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.TargetSubType;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.TargetType;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Point;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * A {@link RecordedTarget} extension.
 */
public class TargetItem extends RecordedTarget implements Serializable {

    /**
     * An internal UUID representation of the {@link Id} of the {@link TargetItem}.
     */
    private UUID uuid;
    /**
     * False unless a constructor taking an isRecordedTarget argument, or setRecordedTarget, sets
     * it.
     */
    private boolean recordedTarget = false;

    /**
     * Leaves uuid null and recordedTarget false.
     */
    public TargetItem() {
    }

    /**
     * Copies each field through the source's getters, so length and width pass through as they
     * are, without the Integer to Long step of the other constructors. The last three superclass
     * arguments are always null here.
     */
    public TargetItem(RecordedTarget recordedTarget, boolean isRecordedTarget) {
        super(recordedTarget.getId(),
                recordedTarget.getLastModified(),
                recordedTarget.getLastModifiedBy(),
                recordedTarget.getTargetId(),
                recordedTarget.getTargetLocation(),
                recordedTarget.getTargetShape(),
                recordedTarget.getTargetLength(),
                recordedTarget.getTargetWidth(),
                recordedTarget.getAzimuth(),
                recordedTarget.getAccuracy(),
                recordedTarget.getType(),
                recordedTarget.getSubtype(),
                recordedTarget.getDegreeOfProtection(),
                recordedTarget.getDescription(),
                recordedTarget.isReadOnly(),        
                null,
                null,
                null);
        
        
        setRecordedTarget(isRecordedTarget);
        uuid = FireSupportUtil.fromStcIdToUuid(recordedTarget.getId());
    }

    public TargetItem(Id id,
                      long lastModified,
                      String lastModifiedBy,
                      String targetId,
                      Point targetLocation,
                      TargetShape targetShape,
                      Integer targetLength,
                      Integer targetWidth,
                      Double azimuth,
                      Long accuracy,
                      TargetType type,
                      TargetSubType subtype,
                      DegreeOfProtection degreeOfProtection,
                      String description,
                      boolean isReadOnly) {
        
        
        // A null length or width is passed on as null. This constructor leaves recordedTarget false.
        super(id, lastModified, lastModifiedBy, targetId, targetLocation, targetShape, targetLength == null ? null : Long.valueOf(targetLength),
                targetWidth == null ? null : Long.valueOf(targetWidth),
                azimuth, accuracy, type, subtype, degreeOfProtection, description, isReadOnly, null, null, null);
        
        
        
        // The UUID comes from the given Id, not from targetId.
        uuid = FireSupportUtil.fromStcIdToUuid(id);
    }

    /**
     * Does the same as the previous constructor, and also sets the recorded-target flag.
     */
    public TargetItem(Id id,
                      long lastModified,
                      String lastModifiedBy,
                      String targetId,
                      Point targetLocation,
                      TargetShape targetShape,
                      Integer targetLength,
                      Integer targetWidth,
                      Double azimuth,
                      Long accuracy,
                      TargetType type,
                      TargetSubType subtype,
                      DegreeOfProtection degreeOfProtection,
                      String description,
                      boolean isReadOnly,
                      boolean isRecordedTarget) {
        // As in the constructor above, a null length or width is passed on as null.
        super(id, lastModified, lastModifiedBy, targetId, targetLocation, targetShape, targetLength == null ? null : Long.valueOf(targetLength),
                targetWidth == null ? null : Long.valueOf(targetWidth), azimuth, accuracy, type, subtype, degreeOfProtection,
                description, isReadOnly, null, null, null);
        
        setRecordedTarget(isRecordedTarget);
        uuid = FireSupportUtil.fromStcIdToUuid(id);
    }

    /**
     * Builds a new TargetItem on each call through the field-copying constructor.
     */
    public static TargetItem recordedTargetToTarget(RecordedTarget recordedTarget, boolean isRecordedTarget) {
        return new TargetItem(recordedTarget, isRecordedTarget);
    }

    /**
     * Only widens the element type: the returned list holds the same TargetItem instances, so a
     * change to an element shows through both lists. An empty input gives an empty list.
     */
    public static List<RecordedTarget> targetToRecordedTargetList(List<TargetItem> targets) {
        List<RecordedTarget> rt = new ArrayList<>(targets.size());

        rt.addAll(targets);

        return rt;
    }

    /**
     * Every element gets the same isRecordedTarget flag and its own UUID derived from its Id. A
     * null element fails on its first getter call.
     */
    public static List<TargetItem> recordedTargetToTargetList(List<RecordedTarget> recordedTargets,
                                                              boolean isRecordedTarget) {
        List<TargetItem> t = new ArrayList<>(recordedTargets.size());

        for (RecordedTarget rt : recordedTargets) {
            t.add(recordedTargetToTarget(rt, isRecordedTarget));
        }

        return t;
    }

    public boolean isRecordedTarget() {
        return recordedTarget;
    }

    public void setRecordedTarget(boolean isRecordedTarget) {
        recordedTarget = isRecordedTarget;
    }

    /**
     * Set by every constructor except the empty one.
     */
    public UUID getUUID() {
        return uuid;
    }

    /**
     * Copy constructor: clones the given {@link TargetItem} and keeps its UUID.
     *
     * @param source the {@link TargetItem} to copy
     * @throws CloneNotSupportedException if cloning the source fails
     */
    public TargetItem(TargetItem source) throws CloneNotSupportedException {
        // The result of clone() is cast to RecordedTarget and run through the field-copying
        // constructor, which already derives a UUID from the Id; the next line then overwrites
        // that UUID.
        this(
                (RecordedTarget) source.clone(),
                source.isRecordedTarget());
        // Copies the UUID as the source holds it, so the copy matches the source even where that
        // value differs from what its Id would give.
        uuid = source.getUUID();
    }
             
}
