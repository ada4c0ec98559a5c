/*
 * Creates a banner for each received message while banner creation is enabled, and opens the
 * message in the messaging UI when a banner is opened. The unread count model and hyperlink
 * creator are set through setters after construction and passed to each banner as it is created,
 * so they should be set before messages arrive.
 */
package com.privivio.sitaware.bm.messaging.banner;

import com.privivio.sitaware.bm.messaging.HyperlinkCreator;
import com.privivio.sitaware.bm.messaging.Messaging;
import com.privivio.sitaware.bm.messaging.banner.messaging.AbstractMessagingBannerProvider;
import com.privivio.sitaware.bm.messaging.banner.messaging.MessageBanner;
import com.privivio.sitaware.bm.messaging.internal.statusbar.UnreadMessagesCountModel;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Message;

public class MessagingNotifyProvider extends AbstractMessagingBannerProvider {
    
    private final Messaging messaging;
    private final ApplicationSettingsComponent applicationSettingsComponent;
    private UnreadMessagesCountModel unreadMessagesCountModel;
    private boolean canCreateBanners = true;
    private HyperlinkCreator hyperlinkCreator;
    
    public MessagingNotifyProvider(Messaging messaging, ApplicationSettingsComponent applicationSettingsComponent) {
        super(200);
        this.messaging = messaging;
        this.applicationSettingsComponent = applicationSettingsComponent;
    }

    @Override
    public boolean isStackable() {
        return false;
    }

    @Override
    protected MessageBanner createBanner(Message message) {
        // Each banner captures the current unread model and hyperlink creator; a setter called
        // later does not reach banners already made.
        return new MessagingBanner(message, applicationSettingsComponent, unreadMessagesCountModel, this, hyperlinkCreator);
    }
    
    public void setUnreadMessagesCountModel(UnreadMessagesCountModel unreadMessagesCountModel) {
        this.unreadMessagesCountModel = unreadMessagesCountModel;
    }

    @Override
    public void bannerOpened(MessageBanner banner) {
        messaging.openMessage(banner.getMessage());
    }

    @Override
    public void messageReceived(Message message) {
        // While creation is disabled the message is dropped here and never passed to the base
        // provider, so no banner appears for it later.
        if (canCreateBanners) {
            super.messageReceived(message);
        }
    }
    
    /**
     * Dismiss all the current banners and disable any further banners.
     */
    public void disableBannerCreation() {
        // Existing banners are dismissed before the flag is cleared; enableBannerCreation only
        // resets the flag and brings back none of the dismissed banners.
        dismissAllBanners();
        canCreateBanners = false;
    }
    
    /**
     * Enables given hyperlink provider.
     * @param hyperlinkCreator Hyperlink provider to be used in message banner.
     */
    public void setHyperlinkCreator(HyperlinkCreator hyperlinkCreator){
        this.hyperlinkCreator = hyperlinkCreator;
    }

    /**
     * Allow banners to be shown again.
     */
    public void enableBannerCreation() {
        canCreateBanners = true;
    }
}
