package com.privivio.sitaware.bm.hotbutton.internal.banner;

import com.privivio.sitaware.bm.messaging.HyperlinkCreator;
import com.privivio.sitaware.bm.messaging.banner.messaging.AbstractMessagingBanner;
import com.privivio.sitaware.bm.messaging.banner.messaging.MessagingBannerInitializer;
import com.privivio.sitaware.commons.appsettings.ApplicationSettingsComponent;
import com.privivio.sitaware.tactical.comms.service.messaging.dom.Message;

/**
 * HotButton message banner implementation.
 */
class HotButtonBanner extends AbstractMessagingBanner {

    /**
     * Constructor.
     * @param message the underlying message object for the message that will be manipulated by this banner.
     * @param providerPlugin the hot button provider plugin.
     * @param hyperlinkCreator the hyperlink creator.
     * @param applicationSettingsComponent the app setting component used for check the time zone type
     */
    public HotButtonBanner(Message message, HotButtonProviderPlugin providerPlugin, HyperlinkCreator hyperlinkCreator, ApplicationSettingsComponent applicationSettingsComponent) {
        // The provider plugin is both the banner provider and the action handler, so opening this
        // banner goes back to its bannerOpened.
        super(message, providerPlugin);

        // Set action handler
        setActionHandler(providerPlugin);

        // Set messaging banner initializer
        MessagingBannerInitializer bannerInitializer = new HotButtonMessagingBannerInitializer(this, applicationSettingsComponent);
        // The initializer only stores this banner here, so handing it out before the constructor
        // ends is fine as long as it reads nothing from it.
        setMessagingBannerInitializer(bannerInitializer);

        // Set hyperlink creator
        setHyperlinkCreator(hyperlinkCreator);
    }

    @Override
    public int getPriority() {
        // Priority is 500 plus the message priority's ordinal, e.g. ordinal 2 gives 502.
        // Reordering that enum reorders banners.
        return 500 + getMessage().getPriority().ordinal();
    }
}
