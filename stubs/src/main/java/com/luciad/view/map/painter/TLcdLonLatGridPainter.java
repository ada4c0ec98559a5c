// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.map.painter;

import java.awt.Color;

/**
 * This stub only stores colours and halo settings and draws no grid, unlike LuciadLightspeed.
 */
public class TLcdLonLatGridPainter {
    private Color color;
    private Color labelColor;
    private Color labelHaloColor;
    private boolean labelHaloEnabled;
    private int labelHaloThickness;
    public void setColor(Color color) { this.color = color; }
    public void setLabelColor(Color labelColor) { this.labelColor = labelColor; }
    public void setLabelHaloColor(Color labelHaloColor) { this.labelHaloColor = labelHaloColor; }
    public void setLabelHaloEnabled(boolean labelHaloEnabled) { this.labelHaloEnabled = labelHaloEnabled; }
    public void setLabelHaloThickness(int labelHaloThickness) { this.labelHaloThickness = labelHaloThickness; }
}
