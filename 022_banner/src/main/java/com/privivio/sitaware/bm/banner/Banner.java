package com.privivio.sitaware.bm.banner;

import javafx.scene.Node;

/**
 * Represents a single banner.
 */
public interface Banner {

    /**
     * Priority starting point for high priority banners.
     */
    int HIGH_PRIORITY_START = 500;

    /**
     * Get provider for this banner
     *
     * @return {@link BannerProvider}
     */
    BannerProvider getProvider();

    /**
     * Returns a timestamp when the banner was created
     *
     * @return Timestamp in millis
     */
    Long getTimestamp();

    /**
     * Return the node which will be displayed
     *
     * @return A node representing the banner on application screen
     */
    Node getContent();

    /**
     * Function can be used to apply priority to the banner.
     *
     * @return Returns assigned priority.
     */
    int getPriority();
}
