/*
 * Turns CCM transmission state changes into banners and tells the registered listeners when one is
 * added or removed. It keeps at most one live banner per banner type in a map. A later
 * transmission of a type that already has a banner updates that banner's message instead of adding
 * another. Map access and listener notification both run while holding the map's lock. Dismissal
 * removes the type's entry, so the next matching transmission starts a new banner.
 */
package com.privivio.sitaware.bm.ccm.internal.banner;

import com.privivio.sitaware.bm.banner.Banner;
import com.privivio.sitaware.bm.banner.BannerProvider;
import com.privivio.sitaware.bm.banner.BannerProviderListener;
import com.privivio.sitaware.tactical.comms.service.ccm.message.CcmChatMessage;
import com.privivio.sitaware.tactical.comms.service.ccm.message.Transmission;
import com.privivio.sitaware.tactical.comms.service.ccm.message.TransmissionState;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class CcmBannerProvider implements BannerProvider {
    private final List<BannerProviderListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Guarded by synchronizing on the map itself in every method that reads or changes it.
     */
    private final Map<BannerType, CcmBanner> alreadyShownBannerMap;

    public CcmBannerProvider() {
        this.alreadyShownBannerMap = new HashMap<>();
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
        return true;
    }

    /**
     * Each listener gets its own one-element list.
     */
    private void notifyBannerAdded(Banner banner){
        for(BannerProviderListener listener : listeners){
            listener.bannersAdded(Collections.singletonList(banner));
        }
    }

    void dismissBanner(CcmBanner banner) {
        synchronized (alreadyShownBannerMap) {
            alreadyShownBannerMap.remove(banner.getBannerType());
            notifyBannerRemoved(banner);
        }
    }

    private void notifyBannerRemoved(Banner banner){
        for(BannerProviderListener listener : listeners){
            listener.bannersRemoved(Collections.singleton(banner));
        }
    }

    public void handleSendReceiveStatus(Transmission transmission) {
        // Chat messages whose text is null or only whitespace are ignored.
        if (transmission instanceof CcmChatMessage) {
            CcmChatMessage chatMsg = (CcmChatMessage) transmission;
            String msg = chatMsg.getMessage() != null ? chatMsg.getMessage().trim() : null;

            if (msg == null || msg.isEmpty()) {
                return;
            }
        }

        // Only Paused, Cancelled and Acknowledged states can produce a banner; any other state is
        // ignored.
        switch (transmission.getState()) {
            case Paused:
            case Cancelled:
                // Outgoing cancellations produce no banner; incoming ones do.
                if(transmission.getState() == TransmissionState.Cancelled && transmission.getDirection() == Transmission.Direction.OUTGOING) {
                    return;
                }

                handlePausedOrCancelled(transmission);
                break;
            // Acknowledged banners are always built with finalState true, so they are styled blue.
            case Acknowledged:
                synchronized (alreadyShownBannerMap) {
                    BannerType bannerType = BannerType.getType(transmission);

                    CcmBanner ccmBanner = alreadyShownBannerMap.get(bannerType);

                    if (ccmBanner == null) {
                        ccmBanner = new CcmBanner(this, true, bannerType, transmission);

                        alreadyShownBannerMap.put(bannerType, ccmBanner);
                        notifyBannerAdded(ccmBanner);
                    } else {
                        ccmBanner.updateBannerMessage(transmission);
                    }
                }
        }
    }

    /**
     * Works like the Acknowledged branch, but takes the colour from the state's isFinalState. For
     * example, a paused transmission with ID 7 opens a FAIL banner, and a later paused ID 8
     * updates it to a count of 2.
     */
    private void handlePausedOrCancelled(Transmission transmission) {
        synchronized (alreadyShownBannerMap) {
        BannerType bannerType = BannerType.getType(transmission);
        CcmBanner ccmBanner = alreadyShownBannerMap.get(bannerType);

        if (ccmBanner != null) {
            ccmBanner.updateBannerMessage(transmission);
        } else {
            ccmBanner = new CcmBanner(this, transmission.getState().isFinalState(), bannerType, transmission);

            alreadyShownBannerMap.put(bannerType, ccmBanner);
            notifyBannerAdded(ccmBanner);
        }
        }
    }
}
