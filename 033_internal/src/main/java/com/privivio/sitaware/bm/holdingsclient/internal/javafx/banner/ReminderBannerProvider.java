/*
 * Publishes reminder banners to registered listeners. showBanner builds a new ReminderBanner bound
 * to this provider and the shared side panel, then passes it to each listener as a one-element
 * set; dismissBanner announces its removal the same way. The holdings side panel is held here so a
 * banner can open it and leave full screen.
 */
package com.privivio.sitaware.bm.holdingsclient.internal.javafx.banner;

import com.privivio.sitaware.bm.banner.BannerProvider;
import com.privivio.sitaware.bm.banner.BannerProviderListener;
import com.privivio.sitaware.bm.holdingsclient.internal.javafx.HoldingsSidePanel;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;

import java.util.ArrayList;
import java.util.Collections;

public class ReminderBannerProvider implements BannerProvider {
    
    /**
     * Plain list, so a listener added twice is notified twice, and removeListener drops only one
     * occurrence.
     */
    private final ArrayList<BannerProviderListener> listeners;
    private SidePanel sidePanel;
    private HoldingsSidePanel holdingsSidePanel;

    public ReminderBannerProvider(SidePanel sidePanel, HoldingsSidePanel holdingsSidePanel) {
        this.sidePanel = sidePanel;
        this.holdingsSidePanel = holdingsSidePanel;
        listeners = new ArrayList<BannerProviderListener>();
    }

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
        return false;
    }
    
    /**
     * Each call makes a fresh banner with its own creation timestamp, even if one is already
     * shown.
     */
    public void showBanner() {
        notifyBannerAdded(new ReminderBanner(this, sidePanel));
    }
    
    public void dismissBanner(ReminderBanner banner) {
        notifyBannerRemove(banner);
    }

    public void notifyBannerAdded(ReminderBanner banner) {
        for (BannerProviderListener listener : listeners) {
            listener.bannersAdded(Collections.singleton(banner));
        }
    }

    public void notifyBannerRemove(ReminderBanner banner) {
        for (BannerProviderListener listener : listeners) {
            listener.bannersRemoved(Collections.singleton(banner));
        }
    }

    /**
     * Read by ReminderBanner.open when the banner's open button is pressed.
     */
    public HoldingsSidePanel getHoldingsSidePanel() {
        return holdingsSidePanel;
    }
    
}
