/*
 * Holds the message text, unread count, timestamp, priority, icon, banner reference and
 * open-button label that a banner component displays. Instances are filled only through the inner
 * Builder returned by newBuilder(). The Builder's setters write straight into the enclosing
 * instance, so build() hands back that same object rather than a copy. setOpenButtonLabel can
 * still change the label after building.
 */
package com.privivio.sitaware.bm.messaging.banner.dto;

import com.privivio.sitaware.bm.messaging.banner.messaging.MessageBanner;

import javafx.scene.Node;

/**
 * The DTO (data transfer object) for information required by the {@link MessageBannerComponent}
 */
public class MessageBannerDTO {
    private String message;
    /**
     * Kept as text rather than a number, so callers format the count before building.
     */
    private String unreadMessageCount;
    private String messageTimestamp;
    /**
     * Being a primitive int, an unset priority reads as 0.
     */
    private int priority;
    /**
     * Stays null when the initializer does not override its icon default.
     */
    private Node imageIcon;
    private MessageBanner messageBanner;
    private String openButtonLabel;

    public String getMessage() {
        return message;
    }

    public String getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public String getMessageTimestamp() {
        return messageTimestamp;
    }

    public int getPriority() {
        return priority;
    }

    public MessageBanner getMessageBanner() {
        return messageBanner;
    }

    public Node getImageIcon() {
        return imageIcon;
    }

    public static MessageBannerDTO.Builder newBuilder() {
        // Builder is an inner class, so an outer instance must exist first; each call starts a
        // fresh DTO with every field unset.
        return (new MessageBannerDTO()).new Builder();
    }

    public String getOpenButtonLabel() {
        return openButtonLabel;
    }

    public void setOpenButtonLabel(String openButtonLabel) {
        this.openButtonLabel = openButtonLabel;
    }

    public class Builder {
        private Builder() {
        }

        public MessageBannerDTO.Builder setMessage(String message) {
            MessageBannerDTO.this.message = message;
            return this;
        }

        public MessageBannerDTO.Builder setUnreadMessageCount(String unreadMessageCount) {
            MessageBannerDTO.this.unreadMessageCount = unreadMessageCount;
            return this;
        }

        public MessageBannerDTO.Builder setMessageTimestamp(String messageTimestamp) {
            MessageBannerDTO.this.messageTimestamp = messageTimestamp;
            return this;
        }

        public MessageBannerDTO.Builder setPriority(int priority) {
            MessageBannerDTO.this.priority = priority;
            return this;
        }

        public MessageBannerDTO.Builder setMessageBanner(MessageBanner messageBanner) {
            MessageBannerDTO.this.messageBanner = messageBanner;
            return this;
        }

        public MessageBannerDTO.Builder setImageIcon(Node imageIcon) {
            MessageBannerDTO.this.imageIcon = imageIcon;
            return this;
        }

        public MessageBannerDTO.Builder setOpenButtonLabel(String label) {
            MessageBannerDTO.this.openButtonLabel = label;
            return this;
        }

        /**
         * Returns the object the setters mutated; calling a setter after build() changes the
         * already returned DTO.
         */
        public MessageBannerDTO build() {
            return MessageBannerDTO.this;
        }
    }
}
