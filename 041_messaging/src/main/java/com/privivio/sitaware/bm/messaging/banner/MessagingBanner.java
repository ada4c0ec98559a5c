/*
 * Banner for one received message that hands its display content to a chat initializer and its
 * actions to the provider that created it, ranking itself by the message priority.
 */
package com.privivio.sitaware.bm.messaging.banner;

import com.privivio.sitaware.bm.messaging.HyperlinkCreator;
import com.privivio.sitaware.bm.messaging.banner.messaging.AbstractMessagingBanner;
import com.privivio.sitaware.bm.messaging.banner.messaging.MessagingBannerInitializer;
import com.privivio.sitaware.bm.messaging.internal.statusbar.UnreadMessagesCountModel;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Message;

class MessagingBanner extends AbstractMessagingBanner {
    
    public MessagingBanner(Message message, ApplicationSettingsComponent applicationSettingsComponent,
                           UnreadMessagesCountModel unreadMessagesCountModel, MessagingNotifyProvider bannerProvider,
                           HyperlinkCreator hyperlinkCreator) {
        super(message, bannerProvider);
        setActionHandler(bannerProvider);
        // The initializer gets this banner rather than the message, so it reads the message and
        // timestamp through the banner each time it builds text.
        MessagingBannerInitializer bannerComponent = new ChatMessagingBannerInitializer(this, applicationSettingsComponent, unreadMessagesCountModel);
        setMessagingBannerInitializer(bannerComponent);
        setHyperlinkCreator(hyperlinkCreator);
    }

    /**
     * Overrides the parent banner priority with the priority of the message.
     * @return ordinal of the message priority.
     */
    @Override
    public int getPriority() {
        // Ranking follows the declaration order of the priority enum, so reordering its constants
        // changes banner priority.
        return getMessage().getPriority().ordinal();
    }
}
