/*
 * Wraps a joint fire cell and opaque extra bytes, implementing the payload interface as a raw
 * type. Its setId does real work: it copies the id's long into the cell through setFftId. That
 * requires the cell to be set first and the id to be an StcFireId. setVersion also needs the cell,
 * and both methods throw IllegalArgumentException when it is missing. The payload expires a fixed
 * six hours after the given version.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.payload;

import com.privivio.sitaware.tactical.comms.service.firesupport.dom.JointFireCell;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.FireDcsObjectId;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.FireDcsObjectPayload;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.id.StcFireId;

/**
 * A JointFireCellPayload is the payload used to transmit the status of a {@link JointFireCell}.
 */
public class JointFireCellPayload implements FireDcsObjectPayload {

    //6 hours
    public static final long JOINT_FIRE_CELL_STATUS_EXPIRATION_INTERVAL = 21600000L;

    private JointFireCell jointFireCell;
    protected byte[] extraData;

    public JointFireCellPayload() {
    }

    public JointFireCellPayload(JointFireCell jointFireCell, byte[] extraData) {
        this.jointFireCell = jointFireCell;
        this.extraData = extraData;
    }

    @Override
    public Long getExpireTime(long currentVersion) {
        // At version 1000 this gives 21601000.
        return currentVersion + JOINT_FIRE_CELL_STATUS_EXPIRATION_INTERVAL;
    }

    @Override
    public long getMaximumPersistenceIntervalInMilliSeconds() {
        return JOINT_FIRE_CELL_STATUS_EXPIRATION_INTERVAL;
    }

    @Override
    public void setId(FireDcsObjectId id) {
        if (jointFireCell == null) {
            throw new IllegalArgumentException("Gun was not set!");
        }
        // The cast throws ClassCastException for any other FireDcsObjectId type, such as
        // HashFireId or GlobalFieldsId.
        jointFireCell.setFftId(((StcFireId) id).getStcId());
    }

    @Override
    public void setVersion(long version) {
        if (jointFireCell == null) {
            throw new IllegalArgumentException("JFC was not set!");
        }
        jointFireCell.setLastModified(version);
    }

    public JointFireCell getJointFireCell() {
        return jointFireCell;
    }

    public void setJointFireCell(JointFireCell jointFireCell) {
        this.jointFireCell = jointFireCell;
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
