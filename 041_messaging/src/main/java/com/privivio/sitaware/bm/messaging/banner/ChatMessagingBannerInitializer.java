/*
 * Supplies the text and graphics for a chat message banner, all derived on demand from the message
 * held by the banner it is built with. The icon depends on whether the message participants form a
 * chat room. The body joins sender and text in reading-direction order, and the text falls back to
 * attachment names. The unread count is capped for display, and the timestamp shows a time for
 * today's messages or a date otherwise.
 */
package com.privivio.sitaware.bm.messaging.banner;

import com.privivio.sitaware.bm.messaging.banner.messaging.MessageBanner;
import com.privivio.sitaware.bm.messaging.banner.messaging.MessagingBannerInitializer;
import com.privivio.sitaware.bm.messaging.internal.MessagingUtil;
import com.privivio.sitaware.bm.messaging.internal.R;
import com.privivio.sitaware.bm.messaging.internal.controller.ConversationControllerHelper;
import com.privivio.sitaware.bm.messaging.internal.model.ChatParticipants;
import com.privivio.sitaware.bm.messaging.internal.model.ConversationImpl;
import com.privivio.sitaware.bm.messaging.internal.statusbar.UnreadMessagesCountModel;
import com.privivio.sitaware.bm.messaging.internalapi.MessagingUIUtil;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Attachments;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Message;

import java.awt.ComponentOrientation;
import java.util.Date;
import java.util.Locale;
import java.util.stream.Collectors;

import javafx.scene.Node;

public class ChatMessagingBannerInitializer implements MessagingBannerInitializer {

    /**
     * Largest unread count shown as a number; a count of 100 or more shows the resource label
     * instead, while 99 still shows "99".
     */
    private static final int MAX_UNREAD_MESSAGES = 99;

    private final MessagingBanner banner;
    private final UnreadMessagesCountModel unreadMessagesCountModel;
    private final ApplicationSettingsComponent applicationSettingsComponent;

    public ChatMessagingBannerInitializer(MessagingBanner banner, ApplicationSettingsComponent applicationSettingsComponent,
        UnreadMessagesCountModel unreadMessagesCountModel) {

        this.banner = banner;
        this.applicationSettingsComponent = applicationSettingsComponent;
        this.unreadMessagesCountModel = unreadMessagesCountModel;
    }

    @Override
    public String getOpenButtonLabel() {
        return R.R.getString("Banner.Button.Open");
    }

    @Override
    public Node getImageIcon() {
        // A conversation is rebuilt from the message participants on every call, only to decide
        // which of two glyphs to return.
        ConversationImpl conversation = getConversationForMessage(banner.getMessage());

        if (MessagingUtil.isChatRoom(conversation)) {
            return GlyphReader.instance().getGlyph('\ue6e0');
        } else {
            return GlyphReader.instance().getGlyph('\ue6c9');
        }
    }
    
    private static ConversationImpl getConversationForMessage(Message message) {
        return ConversationControllerHelper.createPrivateConversation(ChatParticipants.fromMessage(message));
    }

    @Override
    public String getMessage() {
        StringBuilder message = new StringBuilder();
        // The default locale decides the order: for sender S and text T, a left-to-right locale
        // builds the mark followed by "S : T", and a right-to-left locale builds the mark followed
        // by "T : S".
        if (ComponentOrientation.getOrientation(Locale.getDefault()).equals(ComponentOrientation.LEFT_TO_RIGHT)) {
            message.append('\u200E'); // left-to-right mark
            message.append(banner.getMessage().getSender()).append(" : ").append(getMessageText());
        } else {
            message.append('\u200F'); // right-to-left mark
            message.append(getMessageText()).append(" : ").append(banner.getMessage().getSender());
        }
        return message.toString();
    }

    private String getMessageText() {
        String messageText = banner.getMessage().getMessageText();
        // A null or empty text falls back to the attachment names, so a message with only
        // attachments still shows something in the banner.
        return  (messageText != null && !messageText.isEmpty()) ? messageText : getAttachmentsDisplayName();
    }

    private String getAttachmentsDisplayName() {
        Attachments attachments = banner.getMessage().getAttachments();
        // With no attachments element the fallback is the empty string; otherwise display names
        // are joined, so two attachments named a and b give "a, b".
        if (attachments == null) {
            return "";
        }
        return attachments.getAttachment().stream()
                .map(a -> a.getDisplayName())
                .collect(Collectors.joining(", "));
    }

    @Override
    public String getUnreadMessageCount() {
        return getUnreadMessageCountText(unreadMessagesCountModel.getUnreadMessagesCount());
    }

    private String getUnreadMessageCountText(int count) {
        return (count > MAX_UNREAD_MESSAGES) ? R.R.getString("Max.Unread.Count.Label") : String.valueOf(count);
    }

    @Override
    public String getMessageTimestamp() {
        // wrapped in left-to-right embedding and pop directional formatting
        return "\u202A(" + getReceivedTimeString() + ")\u202C";
    }
    
    /**
     * If the message was received today then only return the time, otherwise return the date.
     * @return Time if message was received today otherwise the date.
     */
    private String getReceivedTimeString() {
        // The banner timestamp is taken as milliseconds since the epoch, as the Date constructor
        // expects; time and date formats come from the application settings.
        Date receivedDate = new Date(banner.getTimestamp());
        if (MessagingUIUtil.isToday(receivedDate)) {
            return MessagingUIUtil.getTimeString(applicationSettingsComponent, receivedDate);
        }
        return MessagingUIUtil.getDateString(applicationSettingsComponent, receivedDate);
    }

    @Override
    public MessageBanner getMessageBanner() {
        return banner;
    }
}
