// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy.painter;

public class TLcdGXYArcBandPainter extends ALcdGXYAreaPainter {
    private boolean drawCenter = true;
    private int creationOrientation;

    public void setCreationOrientation(int a0) { creationOrientation = a0; }
    public void setDrawCenter(boolean a0) { drawCenter = a0; }
}
