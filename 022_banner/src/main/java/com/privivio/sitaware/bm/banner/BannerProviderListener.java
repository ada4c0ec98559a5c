package com.privivio.sitaware.bm.banner;

import java.util.Collection;

/**
 * Provider listener
 */
public interface BannerProviderListener {

    /**
     * Called when new banners are added
     *
     * @param banners A collection of banners added
     */
    void bannersAdded(Collection<Banner> banners);

    /**
     * Called when one or more banners is removed
     *
     * @param banners A collection of banners removed
     */
    void bannersRemoved(Collection<Banner> banners);

    /**
     * Called when one or more banners are updated (e.g. content has changed)
     *
     * @param banners A collection of banners updated
     */
    void bannersUpdated(Collection<Banner> banners);
}
