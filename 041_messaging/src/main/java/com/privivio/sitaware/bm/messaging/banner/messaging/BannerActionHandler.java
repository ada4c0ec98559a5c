package com.privivio.sitaware.bm.messaging.banner.messaging;

/**
 * Receives events indicating that a banner has been opened or dismissed
 */
public interface BannerActionHandler {
    /**
     * The banner has been opened
     *
     * @param banner the banner
     */
    void bannerOpened(MessageBanner banner);

    /**
     * The banner has been dismissed
     *
     * @param banner the banner
     */
    void bannerDismissed(MessageBanner banner);
}
