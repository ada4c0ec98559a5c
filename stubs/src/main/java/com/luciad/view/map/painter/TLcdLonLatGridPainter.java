// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.map.painter;

import java.awt.Color;

public class TLcdLonLatGridPainter {
    private Color color;
    private Color labelColor;
    private Color labelHaloColor;
    private boolean labelHaloEnabled;
    private int labelHaloThickness;
    public void setColor(Color a0) { color = a0; }
    public void setLabelColor(Color a0) { labelColor = a0; }
    public void setLabelHaloColor(Color a0) { labelHaloColor = a0; }
    public void setLabelHaloEnabled(boolean a0) { labelHaloEnabled = a0; }
    public void setLabelHaloThickness(int a0) { labelHaloThickness = a0; }
}
