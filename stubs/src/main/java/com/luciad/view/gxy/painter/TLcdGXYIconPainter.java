// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy.painter;

import com.luciad.gui.ILcdIcon;
import com.luciad.gui.ILcdObjectIconProvider;
import java.awt.Color;

public class TLcdGXYIconPainter extends ALcdGXYPainter {
    private ILcdObjectIconProvider iconProvider;
    private ILcdObjectIconProvider selectionIconProvider;
    private Color haloColor;
    private boolean haloEnabled;
    private int haloThickness;

    public ILcdObjectIconProvider getIconProvider() { return iconProvider; }
    public void setIconProvider(ILcdObjectIconProvider a0) { iconProvider = a0; }
    public void setIcon(ILcdIcon a0) { iconProvider = o -> a0; }
    public void setSelectionIcon(ILcdIcon a0) { selectionIconProvider = o -> a0; }
    public void setSelectionIconProvider(ILcdObjectIconProvider a0) { selectionIconProvider = a0; }
    public void setHaloColor(Color a0) { haloColor = a0; }
    public void setHaloEnabled(boolean a0) { haloEnabled = a0; }
    public void setHaloThickness(int a0) { haloThickness = a0; }
}
