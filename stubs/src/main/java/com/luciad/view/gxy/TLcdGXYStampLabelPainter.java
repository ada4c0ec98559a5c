// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy;

import java.awt.Color;
import java.awt.Graphics;

public class TLcdGXYStampLabelPainter extends TLcdGXYLabelPainter {
    private ALcdGXYLabelStamp labelStamp;
    private Color pinColor;

    public ALcdGXYLabelStamp getGXYLabelStamp() { return labelStamp; }
    public void setGXYLabelStamp(ALcdGXYLabelStamp labelStamp) { this.labelStamp = labelStamp; }
    public void setPinColor(Color pinColor) { this.pinColor = pinColor; }
    /**
     * Draws nothing, whereas the library's painter draws the pin between the two points.
     */
    protected void paintPin(Graphics graphics, int mode, int startPointX, int startPointY, int endPointX, int endPointY) {}
}
