// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy.painter;

public class TLcdGXYArcBandPainter extends ALcdGXYAreaPainter {
    private boolean drawCenter = true;
    private int creationOrientation;

    public void setCreationOrientation(int creationOrientation) { this.creationOrientation = creationOrientation; }
    public void setDrawCenter(boolean drawCenter) { this.drawCenter = drawCenter; }
}
