package com.privivio.sitaware.bm.mainui;

import com.privivio.sitaware.bm.application.api.toppanel.TopPanel;
import com.privivio.sitaware.bm.application.api.toppanel.TopPanelHolder;

/**
 * A specialized {@link DefaultControlsPanelElement} that provides its presentation from a {@link TopPanel}.
 */
public class TopPanelElement extends DefaultControlsPanelElement implements TopPanelHolder {

    private final TopPanel topPanel;

    /**
     * Constructs a new {@link TopPanelElement}
     * @param topPanel panel to set
     * @param anchor the anchor to use when placing the component
     * @param xOffset for the presented component
     * @param yOffset for the presented component
     */
    public TopPanelElement(TopPanel topPanel, int anchor, int xOffset, int yOffset) {
        // The presentation is read from the top panel once, at construction, and getPresentation
        // always returns that component. A null top panel fails here before any field is set.
        super(topPanel.getPresentation(), anchor, xOffset, yOffset);
        this.topPanel = topPanel;
    }

    @Override
    public TopPanel getTopPanel() {
        return topPanel;
    }
}
