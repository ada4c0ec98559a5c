// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.map.painter;

public class TLcdLonLatGridPainter {
    public void setLabelHaloEnabled(boolean a0) {}
    public void setLabelHaloThickness(int a0) {}
}
