package com.privivio.sitaware.bm.mainui.internal.banner;

import com.privivio.sitaware.bm.banner.BannerProvider;

/**
 * Manager that handles subscription for banner providers.
 */
public interface BannerManager {

    /**
     * Add a banner provider.
     * The banners from the banner providers that are subscribed are shown in special areas in all dialogs or in the
     * map.
     *
     * @param provider Provider for the banners.
     */
    void addProvider(BannerProvider provider);

    /**
     * Unsubscribe for banners from a provider.
     *
     * @param provider The provider to unsubscribe for.
     */
    void removeProvider(BannerProvider provider);

    /**
     * Set the BannerPane for banners to be shown in over the GIS.
     *
     * @param bannerPane The BannerPane for GIS.
     */
    void setGisDialogBannerPane(BannerPane bannerPane);

    /**
     * Set the BannerPane for banners to be shown in over all other dialogs.
     *
     * @param bannerPane The BannerPane for "all dialogs".
     */
    void setAllDialogsBannerPane(BannerPane bannerPane);
}
