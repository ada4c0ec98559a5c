package com.privivio.sitaware.bm.symbollibrary.provider;

import com.privivio.sitaware.bm.banner.Banner;
import com.privivio.sitaware.bm.banner.BannerProvider;
import com.privivio.sitaware.bm.banner.BannerProviderListener;
import com.privivio.sitaware.bm.symbollibrary.internal.guardzones.banner.GuardZoneBanner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Provides the ability to display a banner with information to the operator.
 */
public class GuardZoneBannerProvider implements BannerProvider {

    /**
     * Plain list, so a listener added twice is notified twice. Each remove drops one occurrence.
     */
    private List<BannerProviderListener> listeners = new ArrayList<>();
    private Banner previousBanner;

    @Override
    public void addListener(BannerProviderListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(BannerProviderListener listener) {
        listeners.remove(listener);
    }

    @Override
    public boolean isStackable() {
        // Only one banner is shown at a time; showBanner enforces this by dismissing the previous
        // one first.
        return false;
    }

    /**
     * Shows a banner with the supplied banner text and goto action.
     *
     * @param bannerText the text to display in the banner
     * @param gotoAction the action to perform when the goto button is pressed
     */
    public void showBanner(String bannerText, Runnable gotoAction) {
        // The old banner is removed before the new one is added, so listeners never hold two guard
        // zone banners at once.
        if (previousBanner != null) {
            dismissBanner(previousBanner);
        }
        GuardZoneBanner guardZoneBanner = new GuardZoneBanner(this, bannerText, gotoAction);
        notifyBannerAdded(guardZoneBanner);
        previousBanner = guardZoneBanner;
    }

    /**
     * Notifies all listeners that a new banner has been added.
     *
     * @param banner the new banner
     */
    private void notifyBannerAdded(Banner banner) {
        for (BannerProviderListener listener : listeners) {
            // Every listener gets a one-element list with the same banner.
            listener.bannersAdded(Collections.singletonList(banner));
        }
    }

    public void dismissBanner(Banner actionBanner) {
        // Only notifies listeners. previousBanner is left as it is, and showBanner dismisses it
        // again before adding the next.
        notifyBannerRemoved(actionBanner);
    }

    /**
     * Notifies all listeners that a banner has been removed.
     *
     * @param banner the removed banner
     */
    private void notifyBannerRemoved(Banner banner) {
        for (BannerProviderListener listener : listeners) {
            listener.bannersRemoved(Collections.singleton(banner));
        }
    }
}
