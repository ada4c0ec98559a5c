package com.privivio.sitaware.bm.messaging.banner.messaging;

import com.privivio.sitaware.bm.messaging.banner.dto.MessageBannerDTO;

import javafx.scene.Node;

/**
 * Specifies a structure for obtaining a {@link MessageBannerDTO} that holds information about the {@link MessageBanner}
 */
public interface MessagingBannerInitializer {
    /**
     * Returns a {@link MessageBannerDTO} where the following information required to create a Message Banner is specified
     *
     * @return the message banner data
     */
    default MessageBannerDTO getBannerDTO() {
        // Builds a new DTO on every call. getMessageBanner is called twice, for the priority and
        // for the stored banner, so it must return a non-null banner, and the same one each time.
        return MessageBannerDTO.newBuilder()
                .setMessage(getMessage())
                .setUnreadMessageCount(getUnreadMessageCount())
                .setMessageTimestamp(getMessageTimestamp())
                .setPriority(getMessageBanner().getPriority())
                .setMessageBanner(getMessageBanner())
                .setImageIcon(getImageIcon())
                .setOpenButtonLabel(getOpenButtonLabel())
                .build();
    }

    /**
     * Returns the label of the open button of the {@link MessageBanner}.
     *
     * @return the {@link MessageBanner} button description
     */
    String getOpenButtonLabel();

    /**
     * Returns the node of the Message Icon
     *
     * @return the Message Icon
     */
    default Node getImageIcon() {
        // With no override, the component receives a null icon.
        return null;
    }

    /**
     * Returns the string representation of the Message Text
     *
     * @return the string representation of the Message Text
     */
    String getMessage();

    /**
     * Returns the string representation of the unread messages count
     *
     * @return the unread messages count
     */
    String getUnreadMessageCount();

    /**
     * Returns the string representation of the message timestamp
     *
     * @return message timestamp
     */
    String getMessageTimestamp();

    /**
     * Returns the MessageBanner that will be created
     *
     * @return the MessageBanner
     */
    MessageBanner getMessageBanner();
}
