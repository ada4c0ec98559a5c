// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy.swing;

import com.luciad.gui.ILcdIcon;
import com.luciad.util.TLcdDistanceUnit;
import com.luciad.view.map.TLcdMapJPanel;
import java.awt.Color;
import java.awt.Font;

/** The map's scale bar as an icon: holds its unit, font and colours; paints nothing. */
public class TLcdGXYScaleIndicator implements ILcdIcon, Cloneable {
    private TLcdMapJPanel mapPanel;
    private TLcdDistanceUnit distanceUnit;
    private Font font = new Font(Font.DIALOG, Font.PLAIN, 12);
    private Color haloColor;
    private Color labelColor;
    private boolean scaleAtCenterOfMap;
    public TLcdGXYScaleIndicator() {}
    public TLcdGXYScaleIndicator(TLcdMapJPanel mapPanel) { this.mapPanel = mapPanel; }
    public Object clone() { try { return super.clone(); } catch (CloneNotSupportedException e) { throw new IllegalStateException(e); } }
    /**
     * This stub reports zero width and height and paints nothing, unlike the LuciadLightspeed
     * scale indicator, which draws a scale bar.
     */
    public int getIconHeight() { return 0; }
    public int getIconWidth() { return 0; }
    public Font getFont() { return font; }
    public void setDistanceUnit(TLcdDistanceUnit distanceUnit) { this.distanceUnit = distanceUnit; }
    public Object setFont(Font font) { this.font = font; return null; }
    public void setHaloColor(Color haloColor) { this.haloColor = haloColor; }
    public void setLabelColor(Color labelColor) { this.labelColor = labelColor; }
    public Object setScaleAtCenterOfMap(boolean scaleAtCenterOfMap) { this.scaleAtCenterOfMap = scaleAtCenterOfMap; return null; }
}
