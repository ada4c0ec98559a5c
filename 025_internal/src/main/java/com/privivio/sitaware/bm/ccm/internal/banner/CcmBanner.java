/*
 * A single banner that gathers every transmission of one banner type into one message. The
 * provider creates it with the first transmission and passes each later transmission of the same
 * type to it. The set of transmission IDs here sets the count that the content shows. Dismissing
 * the banner hands control back to the provider, which forgets it.
 */
package com.privivio.sitaware.bm.ccm.internal.banner;

import com.privivio.sitaware.bm.banner.ActionBanner;
import com.privivio.sitaware.bm.banner.BannerProvider;
import com.privivio.sitaware.tactical.comms.service.ccm.message.Transmission;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

import javafx.scene.Node;

public class CcmBanner implements ActionBanner {
    private final CcmBannerProvider ccmBannerProvider;
    private final CcmBannerContent content;
    private final BannerType bannerType;
    /**
     * Holds the time the banner was built, not the time of any transmission.
     */
    private final Long timestamp = Calendar.getInstance().getTimeInMillis();

    // Ensures transmission is only counted once if multiple events are sent about the same message
    private final Set<Long> countedTransmissionsIdSet = new HashSet<>();

    /**
     * The content's message is filled in later on the JavaFX thread, so by then the first ID below
     * is already counted and the count reads 1.
     */
    CcmBanner(CcmBannerProvider ccmBannerProvider, boolean finalState, BannerType bannerType, Transmission transmission) {
        this.ccmBannerProvider = ccmBannerProvider;
        this.content = new CcmBannerContent(this, finalState, transmission);
        this.bannerType = bannerType;
        countedTransmissionsIdSet.add(transmission.getTransmissionId());
    }

    @Override
    public void open() {
    }

    @Override
    public void dismiss() {
        // The provider drops this banner's type from its map, so the next transmission of that
        // type opens a new banner starting from a count of 1.
        ccmBannerProvider.dismissBanner(this);
    }

    @Override
    public BannerProvider getProvider() {
        return ccmBannerProvider;
    }

    @Override
    public Long getTimestamp() {
        return timestamp;
    }

    @Override
    public Node getContent() {
        return content;
    }

    @Override
    public int getPriority() {
        return 500;
    }

    /**
     * A repeated ID leaves the text as it is. The ID must be added before updateMessage runs,
     * because that method reads getMessageCount; for example, IDs 7 then 9 give a count of 2.
     */
    void updateBannerMessage(Transmission transmission) {
       if (!countedTransmissionsIdSet.contains(transmission.getTransmissionId())) {
           countedTransmissionsIdSet.add(transmission.getTransmissionId());
           content.updateMessage(transmission);
       }
    }

    int getMessageCount() {
        return countedTransmissionsIdSet.size();
    }

    BannerType getBannerType() {
        return bannerType;
    }
}
