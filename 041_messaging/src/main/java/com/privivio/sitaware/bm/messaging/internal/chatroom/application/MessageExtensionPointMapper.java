package com.privivio.sitaware.bm.messaging.internal.chatroom.application;

import com.privivio.sitaware.framework.utility.types.TypeMapper;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.MessageExtensionPoint;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.MessageExtensionPoint2;

/**
 * Mapper implementations for the message extension point related to chat rooms.
 */
public class MessageExtensionPointMapper {

    /**
     *
     * @return classification value to message extension point encoder
     */
    public static TypeMapper.Encoder<Integer, MessageExtensionPoint> toMessageExtensionPointEncoder() {
        return input -> {
            // A null classification value yields no extension point at all, not one with an empty
            // classification.
            if (input == null) {
                return null;
            }

            MessageExtensionPoint output = null;
            if (input != null) {
                output = new MessageExtensionPoint();
                // The override flag is always set together with the classification. The nested
                // extension is created before the classification is written into it.
                output.setMessageOverride(true);

                //setup extension information
                output.setExtension(new MessageExtensionPoint2());
                output.getExtension().setClassification(input);
            }

            return output;
        };
    }
}
