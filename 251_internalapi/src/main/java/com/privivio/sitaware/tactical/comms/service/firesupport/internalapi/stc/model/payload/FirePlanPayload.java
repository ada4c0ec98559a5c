/*
 * Wraps one fire plan DTO with the Id of the object it belongs to and opaque extra bytes, keyed by
 * a HashFireId. getFirePlanDto copies the content Id onto the DTO on read, and setVersion writes
 * the version as its last-modified value; both are skipped when the DTO is null. A null DTO is the
 * deleted state, and the maximum persistence interval is always two days. setId discards its
 * argument.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.payload;

import com.privivio.sitaware.framework.utility.DontObfuscateClass;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.fireplan.FirePlanDto;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.FireDcsObjectPayload;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.id.HashFireId;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

/**
 * The payload for a fire plan.
 */
@DontObfuscateClass
public class FirePlanPayload implements FireDcsObjectPayload<HashFireId> {

    public static final long FM_EXPIRY_TIME = 172800000L; // 2 days

    private FirePlanDto firePlanDto;
    private Id contentId;
    protected byte[] extraData;

    public FirePlanPayload(final Id id, final FirePlanDto dto, final byte[] extraData) {
        this.contentId = id;
        this.firePlanDto = dto;
        this.extraData = extraData;
    }

    public FirePlanPayload() {
    }

    public FirePlanDto getFirePlanDto() {
        // The contentId check keeps a payload made by the no-argument constructor from passing
        // null to the DTO's setId.
        if (firePlanDto != null && contentId != null) {
            firePlanDto.setId(contentId);
        }
        return firePlanDto;
    }

    public void setFirePlanDto(FirePlanDto firePlanDto) {
        this.firePlanDto = firePlanDto;
    }

    public Id getContentId() {
        return contentId;
    }

    public void setContentId(Id contentId) {
        this.contentId = contentId;
    }

    @Override
    public Long getExpireTime(long currentVersion) {
        // expire only once the fire plan is deleted
        return isDeleted() ? currentVersion + FM_EXPIRY_TIME : null;
    }

    /**
     * A null DTO is the deletion marker read by getExpireTime. At version 1000 a deleted plan
     * expires at 172801000, while a live one returns null.
     */
    private boolean isDeleted() {
        return firePlanDto == null;
    }

    @Override
    public long getMaximumPersistenceIntervalInMilliSeconds() {
        return FM_EXPIRY_TIME;
    }

    @Override
    public void setId(HashFireId id) {
    }

    @Override
    public void setVersion(long version) {
        // Does nothing for a deleted plan, since there is no DTO to stamp.
        if (firePlanDto != null) {
            firePlanDto.setLastModified(version);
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
