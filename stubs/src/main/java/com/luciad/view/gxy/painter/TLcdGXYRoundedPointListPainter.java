// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy.painter;

public class TLcdGXYRoundedPointListPainter extends ALcdGXYAreaPainter {
    private double roundness;

    public void setRoundness(double roundness) { this.roundness = roundness; }
}
