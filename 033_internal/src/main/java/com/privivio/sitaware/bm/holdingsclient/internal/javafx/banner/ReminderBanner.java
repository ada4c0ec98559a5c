package com.privivio.sitaware.bm.holdingsclient.internal.javafx.banner;

import com.privivio.sitaware.bm.banner.ActionBanner;
import com.privivio.sitaware.bm.banner.BannerProvider;
import com.privivio.sitaware.bm.holdingsclient.internal.javafx.HoldingsSidePanel;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.SidePanel;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.framework.utility.concurrent.CallFromEDT;

import javafx.application.Platform;
import javafx.scene.Node;

/**
 * This class represents the banner which is displayed when the text appears 
 * on the banner explaining what the banner represents.
 */
public class ReminderBanner implements ActionBanner {

    /** Priority, lower means displayed higher (first). */
    private static final int REMINDER_PRIORITY = 0;

    private final ReminderBannerProvider provider;
    private final SidePanel sidePanel;
    private final ReminderBannerContent content;
    private final Long timestamp;

    public ReminderBanner(ReminderBannerProvider provider,
                          SidePanel sidePanel) {
        this.provider = provider;
        this.sidePanel = sidePanel;
        this.content = new ReminderBannerContent(this);
        this.timestamp = SystemTimeProvider.getSystemTime();
    }

    @Override
    public BannerProvider getProvider() {
        return provider;
    }

    @Override
    public Long getTimestamp() {
        // The system time captured when the banner was created.
        return timestamp;
    }

    @Override
    public Node getContent() {
        return content.getPane();
    }

    @Override
    public int getPriority() {
        return REMINDER_PRIORITY;
    }

    @Override
    @CallFromEDT
    public void open() {
        // open() runs on the Swing thread, but the full-screen property belongs to JavaFX. The
        // check below is therefore posted to the FX thread and may run after openPanel.
        HoldingsSidePanel holdingsSidePanel = provider.getHoldingsSidePanel();
        // A precaution in case the Holdings layer 
        // is in 'full screen' mode when the banner 
        // is pressed. If so, toggle out of full screen mode.
        Platform.runLater(() -> {
            if (holdingsSidePanel.getIsFullScreenProperty().getValue()) {
                // Toggle the full screen property  to set it to false.
                holdingsSidePanel.getIsFullScreenProperty().setValue(false);
            }
        });

        // The panel opens without waiting for the full-screen reset.
        sidePanel.openPanel(holdingsSidePanel); 

        // Once the open button on the banner is pressed the banner 
        // should be dismissed from the provider.
        dismiss();
    }

    @Override
    public void dismiss() {
        // Dismissal only notifies the provider's listeners; hiding the content is left to them.
        provider.dismissBanner(this);
    }
}
