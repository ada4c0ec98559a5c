/*
 * Decodes Fire Support objects through the inherited DefaultObjectEncoder, which is set up with a
 * FireDcsObjectDescriptor, and then stamps each decoded object. Both decode paths, from a
 * ByteBuffer and from a FieldEncodedDcsObject, run the same setupObject step after the superclass
 * returns. That step copies the object's id and version onto its payload when one exists, and sets
 * the QoS priority given at construction on the object.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.FieldEncodedDcsObject;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.DefaultObjectEncoder;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.FireDcsObjectDescriptor;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.FireDcsObject;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.FireDcsObjectId;

import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

/**
 * Fire Support specific object encoder. Extends
 * DefaultObjectEncoder with DcsObjectDescriptors specific for Fire Support.
 */
public class FireSupportEncoder extends DefaultObjectEncoder<FireDcsObject, FireDcsObjectId> {
    /**
     * Given once at construction and applied to every object this encoder decodes.
     */
    private final int qosPriority;

    public FireSupportEncoder(int qosPriority) {
        super(new FireDcsObjectDescriptor(), true, false);
        this.qosPriority = qosPriority;
    }

    @Override
    public List<FireDcsObject> decode(ByteBuffer bytes){
        List<FireDcsObject> dcsObjects = super.decode( bytes);
        // A null result from the superclass becomes an empty list, so callers can always iterate
        // the result.
        if(dcsObjects == null){
            return Collections.emptyList();
        }

        // Objects are changed in place, so the list returned is the superclass's own list with its
        // entries stamped.
        for (FireDcsObject dcsObject : dcsObjects) {
            setupObject(dcsObject);
        }

        return dcsObjects;
    }

    private void setupObject(FireDcsObject dcsObject) {
        // Set quality of service priority to all objects, including CommandPayload
        setIdAndVersionOnPayload(dcsObject);
        dcsObject.setQosPriority(qosPriority);
    }

    @Override
    public FireDcsObject decodeFromFields(FieldEncodedDcsObject fieldEncodedDcsObject) {
        // Gets the same stamping as each element returned by decode().
        FireDcsObject dcsObject = super.decodeFromFields(fieldEncodedDcsObject);
        setupObject(dcsObject);
        return dcsObject;
    }


    /**
     * Set the Id and version from the FireDcsObject to the payload.
     */
    private void setIdAndVersionOnPayload(FireDcsObject dcsObject){
        // Objects without a payload keep their id and version only on themselves.
        if(dcsObject.getPayload() != null ) {
            dcsObject.getPayload().setId(dcsObject.getId());
            dcsObject.getPayload().setVersion(dcsObject.getVersion());
        }
    }
}
