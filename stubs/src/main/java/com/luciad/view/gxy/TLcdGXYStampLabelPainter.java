// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy;

import java.awt.Color;
import java.awt.Graphics;

public class TLcdGXYStampLabelPainter extends TLcdGXYLabelPainter {
    private ALcdGXYLabelStamp labelStamp;
    private Color pinColor;

    public ALcdGXYLabelStamp getGXYLabelStamp() { return labelStamp; }
    public void setGXYLabelStamp(ALcdGXYLabelStamp a0) { labelStamp = a0; }
    public void setPinColor(Color a0) { pinColor = a0; }
    protected void paintPin(Graphics a0, int a1, int a2, int a3, int a4, int a5) {}
}
