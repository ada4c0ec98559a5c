/*
 * Wraps one fire mission with the Id of the object it belongs to and opaque extra bytes. The Id is
 * applied to the mission only on read, in getFireMission, and only when both are present.
 * setVersion passes the version on as the mission's last-modified value. A null mission marks the
 * payload as deleted, and only then does getExpireTime return a time; a live mission gets null,
 * meaning no expiry.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.payload;

import com.privivio.sitaware.framework.utility.DontObfuscateClass;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.FireMission;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.FireDcsObjectPayload;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.id.HashFireId;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;

/**
 * Fire Mission payload.
 */
@DontObfuscateClass
public class FireMissionPayload implements FireDcsObjectPayload<HashFireId> {

    // 2 days
    public static final long FM_EXPIRY_TIME = 172800000L;

    private FireMission fireMission;
    private Id contentId;
    private byte[] extraData = null;

    public FireMissionPayload(final Id id, final FireMission fireMission, final byte[] extraData) {
        this.contentId = id;
        this.fireMission = fireMission;
        this.extraData = extraData;
    }

    public FireMissionPayload() {
    }

    public FireMission getFireMission() {

        // Both checks are needed: without the contentId check, a payload built by the no-argument
        // constructor would pass null to the mission's setId.
        if (fireMission != null && contentId != null) {
            fireMission.setId(contentId);
        }

        return fireMission;
    }

    public void setFireMission(FireMission fireMission) {
        this.fireMission = fireMission;
    }

    @Override
    public Long getExpireTime(long currentVersion) {

        // A live mission gives null; a deleted payload at version 1000 gives 172801000.
        return isDeleted() ? currentVersion + FM_EXPIRY_TIME : null;
    }

    private boolean isDeleted() {
        return fireMission == null;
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
        // Skipped when the payload is deleted, since there is no mission to stamp.
        if (fireMission != null) {
            fireMission.setLastModified(version);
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

    public Id getContentId() {
        return contentId;
    }

    public void setContentId(Id contentId) {
        this.contentId = contentId;
    }
}
