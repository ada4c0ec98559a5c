/*
 * Builds a ChatRoomExtensionPoint1 from a ChatRoomItem by copying its password-protected and
 * static flags and, when present, its classification. The classification part follows the same
 * rules as the decoder in ChatRoomExtensionPoint1Mapper: it is skipped unless the holder has an
 * id, and a blank prefix or postfix becomes an empty string.
 */
package com.privivio.sitaware.bm.messaging.internal.chatroom.application;

import com.privivio.sitaware.bm.messaging.internal.view.chatroom.ChatRoomItem;
import com.privivio.sitaware.framework.classification.model.ClassificationHolder;
import com.privivio.sitaware.framework.utility.types.TypeMapper;
import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.ChatRoomExtensionPoint1;

import org.apache.commons.lang3.StringUtils;

/**
 * ChatRoom mapper
 */
public final class ChatRoomItemMapper {

    /**
     * Chat room extension point encoder
     *
     * @return encoder
     */
    public static TypeMapper.Encoder<ChatRoomItem, ChatRoomExtensionPoint1> getEncoder() {
        return item -> {
            // A null item fails here before any field is read, whereas the classification decoder
            // returns null for null input.
            ArgumentValidation.assertNotNull("Chat Room Item", item);

            ChatRoomExtensionPoint1 chatRoomExtensionPoint1 = new ChatRoomExtensionPoint1();
            chatRoomExtensionPoint1.setPasswordProtected(item.isProtected());
            chatRoomExtensionPoint1.setStaticChatRoom(item.isStatic());

            ClassificationHolder classificationHolder = item.getClassification();

            // Without a classification id, the prefix, postfix and name are left unset even if the
            // holder carries them. The flags above are still filled.
            if (classificationHolder != null && classificationHolder.getClassificationId() != null) {
                chatRoomExtensionPoint1.setClassificationValue(classificationHolder.getClassificationId());
                chatRoomExtensionPoint1.setPrefix(StringUtils.isNotBlank(classificationHolder.getPrefixName())
                        ? classificationHolder.getPrefixName() : "");
                chatRoomExtensionPoint1.setPostfix(StringUtils.isNotBlank(classificationHolder.getPostfixName())
                        ? classificationHolder.getPostfixName() : "");

                chatRoomExtensionPoint1.setName(classificationHolder.getClassificationName());
            }

            return chatRoomExtensionPoint1;
        };
    }

}
