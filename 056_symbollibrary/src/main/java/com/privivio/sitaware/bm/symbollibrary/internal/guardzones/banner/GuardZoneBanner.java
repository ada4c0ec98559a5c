/*
 * Banner raised for a guard zone alert, pairing a fixed priority and creation time with a view
 * built from the message. Opening it runs the supplied go-to action and then removes the banner
 * through its provider; dismissing only removes it. The provider owns the banner's lifecycle, so
 * both paths end in the provider's dismiss call.
 */
package com.privivio.sitaware.bm.symbollibrary.internal.guardzones.banner;

import com.privivio.sitaware.bm.banner.ActionBanner;
import com.privivio.sitaware.bm.banner.BannerProvider;
import com.privivio.sitaware.bm.symbollibrary.provider.GuardZoneBannerProvider;

import java.util.Calendar;

import javafx.scene.Node;

public class GuardZoneBanner implements ActionBanner {

    private final GuardZoneBannerProvider guardZoneBannerProvider;
    private final GuardZoneBannerContent content;
    private final Runnable gotoAction;
    /**
     * Captured once when the banner object is created and returned unchanged by getTimestamp.
     */
    private final Long timestamp = Calendar.getInstance().getTimeInMillis();

    public GuardZoneBanner(GuardZoneBannerProvider guardZoneBannerProvider, String message, Runnable gotoAction) {
        this.guardZoneBannerProvider = guardZoneBannerProvider;
        this.gotoAction = gotoAction;
        // The content receives this banner so its buttons can call open and dismiss on it.
        content = new GuardZoneBannerContent(message, this);
    }

    @Override
    public BannerProvider getProvider() {
        return guardZoneBannerProvider;
    }

    @Override
    public Long getTimestamp() {
        // The time the banner was created.
        return timestamp;
    }

    @Override
    public Node getContent() {
        return content;
    }

    @Override
    public int getPriority() {
        // Constant priority, identical for every guard zone banner.
        return 100_000;
    }

    @Override
    public void open() {
        gotoAction.run();
        // Dismissing after the action means a single go-to both navigates and clears the banner.
        dismiss();
    }

    @Override
    public void dismiss() {
        guardZoneBannerProvider.dismissBanner(this);
    }
}
