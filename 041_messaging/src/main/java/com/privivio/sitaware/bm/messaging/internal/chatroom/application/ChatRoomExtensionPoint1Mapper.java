/*
 * Converts classification data between ClassificationHolder and ChatRoomExtensionPoint1 in both
 * directions, each direction handed out as a new lambda from a static factory. The two directions
 * treat missing prefix and postfix text differently: the decoder stores blank text as an empty
 * string, while the encoder turns blank text back into null. So a holder with prefix "  " comes
 * back from a round trip with a null prefix.
 */
package com.privivio.sitaware.bm.messaging.internal.chatroom.application;

import com.privivio.sitaware.framework.classification.model.ClassificationHolder;
import com.privivio.sitaware.framework.utility.types.TypeMapper;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.ChatRoomExtensionPoint1;

import org.apache.commons.lang3.StringUtils;

/**
 * Mapper for {@link ChatRoomExtensionPoint1}
 */
public final class ChatRoomExtensionPoint1Mapper {

    /**
     * Get {@link com.privivio.sitaware.framework.utility.types.TypeMapper.Decoder}<{@link ClassificationHolder},{@link ChatRoomExtensionPoint1}> to decode classification holder to chat room extension point
     *
     * @return classification holder to chat room extension point decoder
     */
    public static TypeMapper.Decoder<ClassificationHolder, ChatRoomExtensionPoint1> fromClassificationDecoder() {
        return input -> {
            // A holder without a classification id yields no extension point at all, so callers
            // get null rather than a half-filled object.
            if (input != null && input.getClassificationId() != null) {

                ChatRoomExtensionPoint1 extensionPoint = new ChatRoomExtensionPoint1();
                // Blank or whitespace-only text, e.g. "  ", is stored as "", so prefix and postfix
                // are never null on a decoded extension point.
                extensionPoint.setPrefix(StringUtils.isNotBlank(input.getPrefixName()) ? input.getPrefixName() : "");
                extensionPoint.setPostfix(StringUtils.isNotBlank(input.getPostfixName()) ? input.getPostfixName() : "");
                extensionPoint.setClassificationValue(input.getClassificationId());
                extensionPoint.setName(input.getClassificationName());

                return extensionPoint;
            }

            // Also reached for a null input.
            return null;
        };
    }

    /**
     * Return a classification holder encoder.
     *
     * @return classification holder encoder
     */
    public static TypeMapper.Encoder<ChatRoomExtensionPoint1, ClassificationHolder> toClassificationEncoder() {
        return input -> {
            // Unlike the decoder, there is no classification id check here: any non-null extension
            // point yields a holder, possibly with a null id.
            ClassificationHolder classification = null;
            if (input != null) {
                classification = new ClassificationHolder();
                // Blank prefix maps back to null, which undoes the decoder's empty-string fill.
                classification.setPrefixName(StringUtils.isNotBlank(input.getPrefix()) ? input.getPrefix() : null);
                classification.setClassificationId(input.getClassificationValue());
                classification.setClassificationName(input.getName());
                classification.setPostfixName(StringUtils.isNotBlank(input.getPostfix()) ? input.getPostfix() : null);
            }
            return classification;
        };

    }
}
