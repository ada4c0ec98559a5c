package com.privivio.sitaware.bm.hotbutton.internal.banner;

import com.privivio.sitaware.bm.messaging.HyperlinkCreator;
import com.privivio.sitaware.bm.messaging.Messaging;
import com.privivio.sitaware.bm.messaging.banner.messaging.AbstractMessagingBannerProvider;
import com.privivio.sitaware.bm.messaging.banner.messaging.MessageBanner;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Message;

/**
 * Hot button provider plugin for handling hot button banners.
 */
public class HotButtonProviderPlugin extends AbstractMessagingBannerProvider {

    private final Messaging messaging;
    private final ApplicationSettingsComponent applicationSettingsComponent;
    /**
     * Not final, because it is set after construction. Each banner gets the value current when it
     * is created. Banners created before setHyperlinkCreator get null, and later changes don't
     * reach existing banners.
     */
    private HyperlinkCreator hyperlinkCreator;

    /**
     * Hot button provider plugin constructor.
     *
     * @param messaging the messaging business module.
     * @param applicationSettingsComponent the app setting component used for check the time zone type
     */
    public HotButtonProviderPlugin(Messaging messaging, ApplicationSettingsComponent applicationSettingsComponent) {
        this.messaging = messaging;
        this.applicationSettingsComponent = applicationSettingsComponent;
    }

    @Override
    public boolean isStackable() {
        return true;
    }

    @Override
    protected MessageBanner createBanner(Message message) {
        // Passing this makes this plugin the banner's action handler.
        return new HotButtonBanner(message, this, hyperlinkCreator, applicationSettingsComponent);
    }

    @Override
    public void bannerOpened(MessageBanner messageBanner) {
        // Opening a banner opens its message through the messaging module.
        messaging.openMessage(messageBanner.getMessage());
    }

    /**
     * Sets the hyperlink creator for the hot button banner.
     * @param hyperlinkCreator the hyperlink creator.
     */
    public void setHyperlinkCreator(HyperlinkCreator hyperlinkCreator) {
        this.hyperlinkCreator = hyperlinkCreator;
    }
}
