// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy;

public class TLcdGXYPolylineLabelPainter extends TLcdGXYLabelPainter {
    private boolean labelOnPath;

    public void setLabelOnPath(boolean labelOnPath) { this.labelOnPath = labelOnPath; }
}
