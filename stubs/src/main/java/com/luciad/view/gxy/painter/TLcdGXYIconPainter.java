// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy.painter;

import com.luciad.gui.ILcdIcon;
import com.luciad.gui.ILcdObjectIconProvider;
import java.awt.Color;

/**
 * This stub only stores its icon providers and halo settings and draws no icon, unlike the
 * LuciadLightspeed icon painter.
 */
public class TLcdGXYIconPainter extends ALcdGXYPainter {
    private ILcdObjectIconProvider iconProvider;
    private ILcdObjectIconProvider selectionIconProvider;
    private Color haloColor;
    private boolean haloEnabled;
    private int haloThickness;

    public ILcdObjectIconProvider getIconProvider() { return iconProvider; }
    public void setIconProvider(ILcdObjectIconProvider iconProvider) { this.iconProvider = iconProvider; }
    public void setIcon(ILcdIcon icon) { iconProvider = o -> icon; }
    public void setSelectionIcon(ILcdIcon selectionIcon) { selectionIconProvider = o -> selectionIcon; }
    public void setSelectionIconProvider(ILcdObjectIconProvider selectionIconProvider) { this.selectionIconProvider = selectionIconProvider; }
    public void setHaloColor(Color haloColor) { this.haloColor = haloColor; }
    public void setHaloEnabled(boolean haloEnabled) { this.haloEnabled = haloEnabled; }
    public void setHaloThickness(int haloThickness) { this.haloThickness = haloThickness; }
}
