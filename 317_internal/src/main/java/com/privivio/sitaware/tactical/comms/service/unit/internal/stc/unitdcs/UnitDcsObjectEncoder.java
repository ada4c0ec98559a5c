/*
 * Encodes and decodes UnitDcsObject instances through DefaultObjectEncoder with a
 * UnitDcsObjectDescriptor, then completes the decoded objects with values carried outside the
 * payload. After the base decode, the payload type decides the fix-up. Unit payloads get the
 * encoder's dcsId as mission id and the object version as last update time. Holdings get a
 * timestamp derived from the version. Mission sharing filters get receiving and sending mission
 * ids and the version. Every object decoded from bytes then receives the encoder's QoS priority.
 */
package com.privivio.sitaware.tactical.comms.service.unit.internal.stc.unitdcs;

import com.privivio.sitaware.bm.admin.stc.core.settings.mission.MissionDcsIds;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.FieldEncodedDcsObject;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.DefaultObjectEncoder;
import com.privivio.sitaware.tactical.comms.service.missionsharingfilters.internalapi.MissionSharingFilterBase;
import com.privivio.sitaware.tactical.comms.service.unit.internal.unitdcs.UnitHashes;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.UnitDcsObject;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.id.DcsObjectMissionId;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.id.FqnId;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.id.UnitDcsId;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.payload.HoldingsPayloadObject;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.payload.MissionSharingFilterPayloadObject;
import com.privivio.sitaware.tactical.comms.service.unit.internal.stc.payload.UnitPayloadObject;

import java.nio.ByteBuffer;
import java.util.List;

import javax.xml.datatype.XMLGregorianCalendar;

public class UnitDcsObjectEncoder extends DefaultObjectEncoder<UnitDcsObject, UnitDcsId> {
    
    /**
     * Used as the mission id for decoded unit payloads, and as the key for looking up the
     * receiving mission of a sharing filter.
     */
    private final int dcsId;
    /**
     * Stamped on every object returned by either decode path.
     */
    private final int qosPriority;

    public UnitDcsObjectEncoder(boolean enableHashCache, int dcsId, int qosPriority) {
        // Builds a new UnitDcsObjectDescriptor, and with it the whole payload descriptor tree, for
        // each encoder.
        this(new UnitDcsObjectDescriptor(), enableHashCache, dcsId, qosPriority);
    }

    public UnitDcsObjectEncoder(ClassDescriptor<UnitDcsObject> descriptor, boolean enableHashCache, int dcsId, int qosPriority) {
        super(descriptor, false, enableHashCache);
        this.dcsId = dcsId;
        this.qosPriority = qosPriority;
    }

    @Override
    public List<UnitDcsObject> decode(ByteBuffer objectData) {
        List<UnitDcsObject> objects = super.decode(objectData);
        for (UnitDcsObject object : objects) {
            // Status payloads, unmapped types and a null payload match none of these branches,
            // because instanceof is false for null, so they only get the priority.
            if (object.getPayloadObject() instanceof UnitPayloadObject) {
                applyUnitFields(object);
            } else if (object.getPayloadObject() instanceof HoldingsPayloadObject) {
                applyHoldingsTimestamp(object);
            } else if (object.getPayloadObject() instanceof MissionSharingFilterPayloadObject) {
                applyMissionSharingFilter(object);    
            }
            object.setQosPriority(qosPriority);
        }
        return objects;
    }

    @Override
    public UnitDcsObject decodeFromFields(FieldEncodedDcsObject fieldEncodedObject) {
        // Unlike decode, this path only sets the priority and applies none of the payload fix-ups.
        UnitDcsObject object = super.decodeFromFields(fieldEncodedObject);

        // Set the QoS priority
        object.setQosPriority(qosPriority);
        
        return object;
    }
    
    private void applyUnitFields(UnitDcsObject object) {
        // A unit payload must carry an FqnId. Any other id type throws IllegalStateException out
        // of the decode loop, so none of the batch is returned.
        if (!(object.getId() instanceof FqnId)) {
            throw new IllegalStateException("Can not decode Unit Object. Payload is unit but ID does not match FQN ID");
        }
        UnitPayloadObject payloadObject = (UnitPayloadObject) object.getPayloadObject();

        // Apply missionId to payload after decoding
        payloadObject.getUnitObject().setMissionId(dcsId);
        payloadObject.getUnitObject().setLastUnitUpdateTimeStamp(object.getVersion());
    }

    private void applyHoldingsTimestamp(UnitDcsObject object) {
        HoldingsPayloadObject payloadObject = (HoldingsPayloadObject) object.getPayloadObject();
        // Holdings may be absent, in which case no timestamp is set and the payload stays as
        // decoded.
        if (payloadObject.getHoldings() != null) {
            XMLGregorianCalendar timeStamp = UnitHashes.toXmlCalendar(object.getVersion());
            payloadObject.getHoldings().setHoldingsTimestamp(timeStamp);
        }
    }
    
    private void applyMissionSharingFilter(UnitDcsObject object) {
        MissionSharingFilterBase msf = ((MissionSharingFilterPayloadObject) object.getPayloadObject()).getInternalMissionSharingFilter();
        // A filter payload without an internal filter is left as decoded.
        if (msf != null) {
            // The receiving mission comes from this encoder's dcsId. The sending mission comes
            // from the decoded id, which must be a DcsObjectMissionId or the cast throws
            // ClassCastException.
            msf.setReceivingMissionId(MissionDcsIds.getNsType(dcsId).getMissionId());
            msf.setSendingMissionId(((DcsObjectMissionId) object.getId()).getMissionId());
            msf.setLastUpdated((object.getVersion()));
        }
    }
}
