package com.privivio.sitaware.bm.mainui;

import com.privivio.sitaware.commons.uilibrary.position.Offset;

import javax.swing.JComponent;

/**
 * Element that can be hosted on the controls panel.
 */
public interface ControlsPanelElement {

    /**
     * @return anchor position for panel, which is relative to {@link ControlsPanel} the
     * element gets added.
     */
    int getAnchor();

    /**
     * @return offset is relative to anchor.
     */
    Offset getOffset();

    /**
     * @return The JComponent that represents the element on the panel
     */
    JComponent getPresentation();
}
