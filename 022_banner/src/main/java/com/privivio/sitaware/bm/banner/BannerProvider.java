package com.privivio.sitaware.bm.banner;

/**
 * Provider interface.
 */
public interface BannerProvider {

    /**
     * Add listener for provider, which gets notified when banner is added/removed
     *
     * @param listener {@link BannerProviderListener}
     */
    void addListener(BannerProviderListener listener);

    /**
     * Remove registered listener
     *
     * @param listener {@link BannerProviderListener}
     */
    void removeListener(BannerProviderListener listener);

    /**
     * If returns {@code true}, multiple banners from this provider can be shown at once.
     *
     * @return {@code true} if multiple banners are allowed
     */
    boolean isStackable();
}
