// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy.painter;

public class TLcdGXYShapeListPainter extends ALcdGXYAreaPainter {
    private TLcdGXYPointListPainter shapePainter;

    public TLcdGXYShapeListPainter() {}
    public TLcdGXYShapeListPainter(TLcdGXYPointListPainter shapePainter) { this.shapePainter = shapePainter; }
}
