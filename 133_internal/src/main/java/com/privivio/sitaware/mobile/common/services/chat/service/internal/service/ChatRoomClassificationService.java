/*
 * Filters chat rooms by their classification value, checked against a whitelist that is read once
 * from the classification service when this object is constructed.
 */
package com.privivio.sitaware.mobile.common.services.chat.service.internal.service;

import com.privivio.sitaware.mobile.common.framework.classification.ClassificationService;
import com.privivio.sitaware.mobile.common.framework.classification.model.Classification;
import com.privivio.sitaware.mobile.common.framework.classification.model.ClassificationConfig;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.ChatRoom;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.ChatRoomExtensionPoint1;

import java.util.Collection;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Classification service filtering out chat rooms that doesn't match
 */
@Singleton
public class ChatRoomClassificationService {

    /**
     * Fixed at construction, so later changes to the whitelisted classification config are not
     * seen by this instance.
     */
    private final Collection<Long> whitelistedValues;

    @Inject
    public ChatRoomClassificationService(ClassificationService classificationService) {
        whitelistedValues = readClassificationValues(classificationService.getWhitelistedClassificationConfig());
    }

    /**
     * Filters MessagingService classification extension and removes chat rooms not matching with the whitelisted
     * classification values.
     *
     * @param stcChatRooms Chat rooms to filter.
     * @return Filtered chat rooms.
     */
    public Collection<ChatRoom> filterWhitelistedStcChatRooms(Collection<ChatRoom> stcChatRooms) {
        // A room is dropped only when its extension carries a classification value missing from
        // the whitelist; a null extension or null value leaves the Optional empty and orElse(true)
        // keeps the room. The Integer is widened to long because an Integer never equals a Long,
        // so contains would otherwise miss every value. Example: with whitelist {1, 2}, rooms with
        // value 2 or with no value are kept and a room with value 3 is dropped.
        return stcChatRooms.stream()
                .filter(cr -> Optional.ofNullable(cr.getExtension())
                        .map(ChatRoomExtensionPoint1::getClassificationValue)
                        .map(Integer::longValue)
                        .map(whitelistedValues::contains)
                        .orElse(true))
                .collect(Collectors.toList());
    }

    private Collection<Long> readClassificationValues(ClassificationConfig config) {
        return config.getClassifications().stream().map(Classification::getValue).collect(Collectors.toList());
    }
}
