package com.privivio.sitaware.bm.mainui;

import com.privivio.sitaware.commons.uilibrary.position.Offset;

import javax.swing.JComponent;

/**
 * Standard building block for adding elements to the controls panel.
 */
public class DefaultControlsPanelElement implements ControlsPanelElement {
    private final JComponent presentation;
    private final int anchor;
    private final Offset offset;

    /**
     * Creates a default controls panel element.
     * @param presentation the component presented on the controls panel
     * @param anchor the anchor to use when placing the component
     * @param xOffset for the presented component
     * @param yOffset for the presented component
     */
    public DefaultControlsPanelElement(JComponent presentation, int anchor, int xOffset, int yOffset) {
        this.presentation = presentation;
        this.anchor = anchor;
        // The offset is built once here, so getOffset returns the same instance on every call and
        // x and y cannot change after construction.
        offset = new Offset(xOffset, yOffset);
    }

    @Override
    public int getAnchor() {
        return anchor;
    }

    @Override
    public Offset getOffset() {
        return offset;        
    }

    @Override
    public JComponent getPresentation() {
        return presentation;
    }
}
