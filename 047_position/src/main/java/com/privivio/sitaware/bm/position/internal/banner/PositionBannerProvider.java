/*
 * Publishes position banners to registered listeners. showBanner wraps a message in a new
 * PositionBanner bound to this provider and sends it to each listener's bannersAdded as a
 * one-element list. A banner's dismiss calls back dismissBanner, which sends that same banner to
 * bannersRemoved as a one-element set.
 */
package com.privivio.sitaware.bm.position.internal.banner;

import com.privivio.sitaware.bm.banner.BannerProvider;
import com.privivio.sitaware.bm.banner.BannerProviderListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A banner provider responsible for showing position banners
 */
public class PositionBannerProvider implements BannerProvider {

    private final List<BannerProviderListener> listeners = new ArrayList<>();

    @Override
    public void addListener(BannerProviderListener listener) {
        // Duplicates are kept, so a listener added twice receives every event twice.
        listeners.add(listener);
    }

    @Override
    public void removeListener(BannerProviderListener listener) {
        // Removes only the first matching occurrence.
        listeners.remove(listener);
    }

    @Override
    public boolean isStackable() {
        return false;
    }

    /**
     * Shows a banner with the supplied text.
     */
    public void showBanner(String message) {
        // Each call creates a distinct banner, so showing the same text twice yields two banners.
        notifyBannerAdded(new PositionBanner(this, message));
    }

    /**
     * Dismisses the supplied banner.
     */
    public void dismissBanner(PositionBanner banner) {
        notifyBannerRemoved(banner);
    }

    private void notifyBannerAdded(PositionBanner banner) {
        for (BannerProviderListener listener : listeners) {
            listener.bannersAdded(Collections.singletonList(banner));
        }
    }

    private void notifyBannerRemoved(PositionBanner banner) {
        for (BannerProviderListener listener : listeners) {
            listener.bannersRemoved(Collections.singleton(banner));
        }
    }
}
