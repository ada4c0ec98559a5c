/*
 * Encodes and decodes lists of MessageDcsObject with MessageDcsObjectDescriptorOptimized. After
 * decoding, each non-deleted message gets a key rebuilt from the object's id string, and QoS
 * priority is applied to every decoded object, deleted ones included. Both the single-object and
 * list decode paths do the same post-processing.
 */
package com.privivio.sitaware.tactical.comms.service.messaging.internal.encoding;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.FieldEncodedDcsObject;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.DefaultObjectEncoder;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.MessageKey;
import com.privivio.sitaware.tactical.comms.service.messaging.internal.MessageDcsObject;
import com.privivio.sitaware.tactical.comms.service.messaging.internal.messagingutil.ConfigFlags;
import com.privivio.sitaware.tactical.comms.service.messaging.internal.serialization.MessageDcsObjectDescriptorOptimized;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.UUID;

/**
 * This class is used to encode and decode messages.
 */
public class OptimizedMessageEncoder extends DefaultObjectEncoder<MessageDcsObject, UUID> {

    private final int qosPriority;
    private final int overrideQosPriority;

    public static boolean sharedFlag;

    public OptimizedMessageEncoder(boolean enableCache, int qosPriority, int overrideQosPriority) {
        super(new MessageDcsObjectDescriptorOptimized(), true, enableCache);

        this.qosPriority = qosPriority;
        this.overrideQosPriority = overrideQosPriority;
    }

    @Override
    public MessageDcsObject decodeFromFields(FieldEncodedDcsObject fieldEncodedDcsObject) {
        MessageDcsObject decoded = super.decodeFromFields(fieldEncodedDcsObject);

        // Create a message key from the object ID and insert it into the Message Object.
        MessageKey key = new MessageKey();
        // The key holds the id's string form, for example a UUID string, and is built even for
        // deleted objects.
        key.setValue(decoded.getId().toString());

        // A deleted object's message is not touched.
        if (!decoded.isDeleted()) {
            decoded.getMessage().setKey(key);
        }

        applyQosPriority(decoded);

        return decoded;
    }

    @Override
    public List<MessageDcsObject> decode(ByteBuffer buffer) {
        List<MessageDcsObject> decoded = super.decode(buffer);

        // Repeats the key and priority steps of decodeFromFields for every object of the list
        // decode.
        for (MessageDcsObject object : decoded) {
            MessageKey key = new MessageKey();
            key.setValue(object.getId().toString());

            if (!object.isDeleted()) {
                // Create a message key from the object ID and insert it into the Message Object.
                object.getMessage().setKey(key);
            }

            // Priority is applied whether or not the object is deleted.
            applyQosPriority(object);
        }

        return decoded;
    }

    private void applyQosPriority(MessageDcsObject object) {
        ConfigFlags.applyQosPriority(object, qosPriority, overrideQosPriority);
    }
}
