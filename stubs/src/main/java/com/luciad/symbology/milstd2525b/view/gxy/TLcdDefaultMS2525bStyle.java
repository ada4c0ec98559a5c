// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.symbology.milstd2525b.view.gxy;

import java.awt.Color;
import java.awt.Font;

public class TLcdDefaultMS2525bStyle implements ILcdMS2525bStyle {
    public Color getAffiliationColor(int a0) { return null; }
    public Color getColor() { return null; }
    public double getCornerSmoothness() { return 0.0; }
    public Object getFillPercentage() { return null; }
    public Color getLabelColor() { return null; }
    public Font getLabelFont() { return null; }
    public float getLineWidth() { return 0f; }
    public static ILcdMS2525bStyle getNewInstance() { return null; }
    public Object getOffsetX() { return null; }
    public Object getOffsetY() { return null; }
    public Color getSelectionColor() { return null; }
    public int getSizeSymbol() { return 0; }
    public boolean isLabelEnabled(String a0) { return false; }
    public boolean isSymbolFillEnabled() { return false; }
    public void setAffiliationColor(int a0, Object a1) {}
    public void setAffiliationColorEnabled(boolean a0) {}
    public void setAlternateAffiliationColor(int a0, Object a1) {}
    public void setAlternateFillColor(Color a0) {}
    public void setColor(Color a0) {}
    public void setCornerSmoothness(int a0) {}
    public Object setDistanceFormat(Object a0) { return null; }
    public void setFillPercentage(int a0) {}
    public void setLabelColor(Color a0) {}
    public void setLabelEnabled(String a0, boolean a1) {}
    public void setLabelFont(Font a0) {}
    public void setLabelFontScalingEnabled(boolean a0) {}
    public void setLabelHaloColor(Color a0) {}
    public void setLabelHaloThickness(int a0) {}
    public void setLabelPosition(int a0) {}
    public void setLineWidth(int a0) {}
    public void setOutlined(boolean a0) {}
    public void setSelectionColor(Color a0) {}
    public void setSizeSymbol(int a0) {}
    public void setSymbolFillEnabled(boolean a0) {}
    public void setSymbolFrameEnabled(boolean a0) {}
    public void setSymbolFrameLineWidth(int a0) {}
}
