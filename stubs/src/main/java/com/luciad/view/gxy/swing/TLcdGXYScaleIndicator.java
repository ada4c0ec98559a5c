// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.view.gxy.swing;

import com.luciad.util.TLcdDistanceUnit;
import com.luciad.view.map.TLcdMapJPanel;
import java.awt.Color;
import java.awt.Font;

public class TLcdGXYScaleIndicator {
    public TLcdGXYScaleIndicator() {}
    public TLcdGXYScaleIndicator(TLcdMapJPanel a0) {}
    public Font getFont() { return null; }
    public void setDistanceUnit(TLcdDistanceUnit a0) {}
    public Object setFont(Font a0) { return null; }
    public void setHaloColor(Color a0) {}
    public void setLabelColor(Color a0) {}
    public Object setScaleAtCenterOfMap(boolean a0) { return null; }
}
