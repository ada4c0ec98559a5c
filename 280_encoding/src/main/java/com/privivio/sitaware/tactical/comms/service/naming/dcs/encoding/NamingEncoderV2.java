package com.privivio.sitaware.tactical.comms.service.naming.dcs.encoding;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.FieldEncodedDcsObject;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.DefaultObjectEncoder;
import com.privivio.sitaware.tactical.comms.service.naming.dcs.NamingDcsObjectV2;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.UUID;

/**
 * Extension of DefaultObjectEncoder in order to set QoS priority and pass on payload ID and version
 */
public class NamingEncoderV2 extends DefaultObjectEncoder<NamingDcsObjectV2, UUID> {

    private final int qosPriority;

    public NamingEncoderV2(NamingDcsObjectV2Descriptor topDescriptor, boolean enableCache, int qosPriority) {
        super(topDescriptor, false, enableCache);
        this.qosPriority = qosPriority;
    }

    /**
     * Decode the input bytes into NamingDcsObject messages
     *
     * @param bytes
     *            The encoded data buffer.
     * @return A list of NamingDcsObjects
     */
    @Override
    public List<NamingDcsObjectV2> decode(ByteBuffer bytes) {
        List<NamingDcsObjectV2> decodedUnitObjects = super.decode(bytes);

        for (NamingDcsObjectV2 namingDcsObject : decodedUnitObjects) {
            // The priority is not decoded from the bytes. Every decoded object gets this encoder's
            // configured value.
            namingDcsObject.setQosPriority(qosPriority);

            // The payload takes the enclosing object's id and version. Objects without a payload
            // are left as decoded.
            if (namingDcsObject.getPayload() != null) {
                namingDcsObject.getPayload().setId(namingDcsObject.getId());
                namingDcsObject.getPayload().setVersion(namingDcsObject.getVersion());
            }
        }

        return decodedUnitObjects;
    }

    /**
     * Decode the input field encoded NamingDcsObject messages,
     * set qosPriority and pass on payload ID and version from the super object
     *
     * @param fieldEncodedDcsObject
     *            The input field encoded dcs object
     * @return return the created NamingDcsObject
     */
    @Override
    public NamingDcsObjectV2 decodeFromFields(FieldEncodedDcsObject fieldEncodedDcsObject) {
        NamingDcsObjectV2 namingDcsObject = super.decodeFromFields(fieldEncodedDcsObject);
        // Applies the same post-processing as decode(ByteBuffer) so both decode paths give equally
        // populated objects.
        namingDcsObject.setQosPriority(qosPriority);
        if (namingDcsObject.getPayload() != null) {
            namingDcsObject.getPayload().setId(namingDcsObject.getId());
            namingDcsObject.getPayload().setVersion(namingDcsObject.getVersion());
        }
        return namingDcsObject;
    }
}
