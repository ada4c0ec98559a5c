/*
 * Wraps a recorded target with the Id of the object it belongs to and opaque extra bytes, keyed by
 * a HashFireId. getRecordedTarget writes the content Id onto the target on read when both exist,
 * and setVersion writes the version as the target's last-modified value. A null target marks
 * deletion: only then does getExpireTime return a time, two days after the version; otherwise it
 * returns null.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.payload;

import com.privivio.sitaware.framework.utility.DontObfuscateClass;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.RecordedTarget;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.FireDcsObjectPayload;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.id.HashFireId;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

/**
 * Payload for RecordedTarget.
 *
 */
@DontObfuscateClass
public class RecordedTargetPayload implements FireDcsObjectPayload<HashFireId> {

    /**
     * An int, but 172800000 fits in an int and is widened to long wherever it is added or
     * returned.
     */
    private static final int EXPIRY_INTERVAL_MS = 172800000; // 2 days

    private RecordedTarget recordedTarget;
    private Id contentId;
    protected byte[] extraData;

    public RecordedTargetPayload() {
    }

    public RecordedTargetPayload(RecordedTarget recordedTarget, Id id, byte[] extraData) {
        this.recordedTarget = recordedTarget;
        this.contentId = id;
        this.extraData = extraData;
    }

    public RecordedTarget getRecordedTarget() {
        // Skipped when contentId is null, so a payload from the no-argument constructor does not
        // pass null to the target's setId.
        if (recordedTarget != null && contentId != null) {
            recordedTarget.setId(contentId);
        }

        return recordedTarget;
    }

    public void setRecordedTarget(RecordedTarget recordedTarget) {
        this.recordedTarget = recordedTarget;
    }

    public Id getContentId() {
        return contentId;
    }

    public void setContentId(Id contentId) {
        this.contentId = contentId;
    }

    @Override
    public Long getExpireTime(long currentVersion) {
        // A deleted target at version 1000 gives 172801000; a live one gives null.
        return recordedTarget == null ? currentVersion + EXPIRY_INTERVAL_MS : null;
    }

    @Override
    public long getMaximumPersistenceIntervalInMilliSeconds() {
        return EXPIRY_INTERVAL_MS;
    }

    @Override
    public void setId(HashFireId id) {
    }

    @Override
    public void setVersion(long version) {
        // Does nothing for a deleted payload, since there is no target to stamp.
        if (recordedTarget != null) {
            recordedTarget.setLastModified(version);
        }
    }

    @Override
    public byte[] getExtraData() {
        return extraData;
    }

    @Override
    public void setExtraData(byte[] extraData) {
        this.extraData = extraData;
    }
}
