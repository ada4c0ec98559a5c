/*
 * Registers how a track payload is encoded: the shared properties at indexes 1 to 6, then fourteen
 * track attributes at 7 to 20. Plain values use built-in attribute types. Users, position missions
 * and the expired position are each written as one externalized byte block. External ids form a
 * collection whose elements are written field by field. Once all twenty indexes are registered,
 * the constructor ends with validateClassDescriptorState.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.codec.payload;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ValueConverter;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.DeSerializer;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.serialization.Serializer;
import com.privivio.sitaware.tactical.comms.service.fft.gateway.internalapi.model.ExpiredPosition;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.DcsReadHelper;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.DcsWriteHelper;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2.ExternalIdDTO;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.naming.v2.TrackPayload;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingExternalizerReadHelper;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingExternalizerWriteHelper;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.UsedDescriptorIds;
import com.privivio.sitaware.framework.mission.MissionId;

import java.util.Set;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

/**
 * Payload descriptor for the track payloads of the naming DCS.
 */
public class TrackPayloadDescriptor extends ClassDescriptor<TrackPayload> {

    /**
     * Users are written as a Set and read back as a list that is copied into a HashSet. Duplicate
     * UUIDs in a block therefore collapse, and the decoded set does not keep the written order.
     */
    @SuppressWarnings("unchecked")
    private static final ValueConverter USERS_CONVERTER = new ExternalizedValueConverter(
            (out, value) -> NamingExternalizerWriteHelper.writeUUIDs(out, (Set<UUID>) value),
            in -> new HashSet<>(NamingExternalizerReadHelper.readUUIDList(in)));

    @SuppressWarnings("unchecked")
    private static final ValueConverter MISSIONS_CONVERTER = new ExternalizedValueConverter(
            (out, value) -> NamingExternalizerWriteHelper.writeMissionIds(out, (List<MissionId>) value),
            NamingExternalizerReadHelper::readMissionIds);

    /**
     * Uses the DCS read and write helpers rather than the naming externalizer helpers that the
     * other converters here use.
     */
    private static final ValueConverter EXPIRED_POSITION_CONVERTER = new ExternalizedValueConverter(
            (out, value) -> DcsWriteHelper.writeExpiredPosition(out, (ExpiredPosition) value),
            DcsReadHelper::readExpiredPosition);

    /**
     * One external id: its system type, its value and its extra data.
     */
    private static final ValueConverter EXTERNAL_ID_CONVERTER = new ValueConverter() {
        @Override
        public void serializeValue(Serializer serializer, Object value) {
            // The three fields are written as type string, id bytes, then extra data bytes;
            // deSerializeValue reads them back purely by position, so the two orders must stay
            // identical.
            ExternalIdDTO externalId = (ExternalIdDTO) value;
            serializer.appendString(externalId.getExternalSystemType());
            serializer.appendBytes(externalId.getIdValue());
            serializer.appendBytes(externalId.getExtraData());
        }

        @Override
        public Object deSerializeValue(DeSerializer deSerializer) {
            // Java evaluates constructor arguments left to right, so the first readBytes yields
            // the id value and the second the extra data, matching the write order.
            return new ExternalIdDTO(deSerializer.readString(), deSerializer.readBytes(), deSerializer.readBytes());
        }
    };

    @SuppressWarnings("unchecked")
    public TrackPayloadDescriptor() {
        super(UsedDescriptorIds.TRACK_PAYLOAD_DESCRIPTOR_ID, TrackPayload.class);
        PayloadFields.describe(this);
        // Indexes 7 to 20 must stay unique and must not reuse 1 to 6, which PayloadFields has
        // already taken.
        new Attribute(this, 7, "volatileId", AttributeType.LONG);
        new Attribute(this, 8, "trackName", AttributeType.STRING);
        new Attribute(this, 9, "symbolCode", AttributeType.STRING);
        new Attribute(this, 10, "subSymbolCode", AttributeType.STRING);
        new Attribute(this, 11, "users", USERS_CONVERTER);
        // The payload keeps its own external id set, so decoded ids are added to it.
        new Collection(this, 12, "externalIds", EXTERNAL_ID_CONVERTER,
                (object, values) -> ((TrackPayload) object).getExternalIds().addAll(values));
        new Attribute(this, 13, "external", AttributeType.BOOLEAN);
        new Attribute(this, 14, "inContact", AttributeType.BOOLEAN);
        new Attribute(this, 15, "captured", AttributeType.BOOLEAN);
        new Attribute(this, 16, "expirable", AttributeType.BOOLEAN);
        new Attribute(this, 17, "hidden", AttributeType.BOOLEAN);
        new Attribute(this, 18, "positionMissions", MISSIONS_CONVERTER);
        new Attribute(this, 19, "softwareVersion", AttributeType.STRING);
        new Attribute(this, 20, "expiredPosition", EXPIRED_POSITION_CONVERTER);
        validateClassDescriptorState();
    }
}
