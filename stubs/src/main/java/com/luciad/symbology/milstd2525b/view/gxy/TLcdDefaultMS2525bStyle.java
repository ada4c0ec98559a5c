// Stand-in for LuciadLightspeed (not served): only what the project calls.
package com.luciad.symbology.milstd2525b.view.gxy;

import java.awt.Color;
import java.awt.Font;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** The style values a symbol is drawn with; holds what it is given. */
public class TLcdDefaultMS2525bStyle implements ILcdMS2525bStyle {
    private final Map<Integer, Color> affiliationColors = new HashMap<>();
    private final Map<Integer, Color> alternateAffiliationColors = new HashMap<>();
    private final Set<String> enabledLabels = new HashSet<>();
    private boolean affiliationColorEnabled;
    private Color alternateFillColor;
    private Color color;
    private double cornerSmoothness;
    private Integer fillPercentage = 100;
    private Color labelColor;
    private Font labelFont;
    private boolean labelFontScalingEnabled;
    private Color labelHaloColor;
    private int labelHaloThickness;
    private int labelPosition;
    private float lineWidth = 1f;
    private boolean outlined;
    private Color selectionColor;
    private int sizeSymbol = 32;
    private boolean symbolFillEnabled = true;
    private boolean symbolFrameEnabled = true;
    private int symbolFrameLineWidth = 1;
    private Object distanceFormat;

    public static TLcdDefaultMS2525bStyle getNewInstance() { return new TLcdDefaultMS2525bStyle(); }
    public Color getAffiliationColor(int a0) { return affiliationColors.get(a0); }
    public Color getColor() { return color; }
    public double getCornerSmoothness() { return cornerSmoothness; }
    public Object getFillPercentage() { return fillPercentage; }
    public Color getLabelColor() { return labelColor; }
    public Font getLabelFont() { return labelFont; }
    public float getLineWidth() { return lineWidth; }
    public int getOffsetX() { return 0; }
    public int getOffsetY() { return 0; }
    public Color getSelectionColor() { return selectionColor; }
    public int getSizeSymbol() { return sizeSymbol; }
    public boolean isLabelEnabled(String a0) { return enabledLabels.contains(a0); }
    public boolean isSymbolFillEnabled() { return symbolFillEnabled; }
    public void setAffiliationColor(int a0, Object a1) { affiliationColors.put(a0, (Color) a1); }
    public void setAffiliationColorEnabled(boolean a0) { affiliationColorEnabled = a0; }
    public void setAlternateAffiliationColor(int a0, Object a1) { alternateAffiliationColors.put(a0, (Color) a1); }
    public void setAlternateFillColor(Color a0) { alternateFillColor = a0; }
    public void setColor(Color a0) { color = a0; }
    public void setCornerSmoothness(int a0) { cornerSmoothness = a0; }
    public Object setDistanceFormat(Object a0) { Object old = distanceFormat; distanceFormat = a0; return old; }
    public void setFillPercentage(int a0) { fillPercentage = a0; }
    public void setLabelColor(Color a0) { labelColor = a0; }
    public void setLabelEnabled(String a0, boolean a1) { if (a1) enabledLabels.add(a0); else enabledLabels.remove(a0); }
    public void setLabelFont(Font a0) { labelFont = a0; }
    public void setLabelFontScalingEnabled(boolean a0) { labelFontScalingEnabled = a0; }
    public void setLabelHaloColor(Color a0) { labelHaloColor = a0; }
    public void setLabelHaloThickness(int a0) { labelHaloThickness = a0; }
    public void setLabelPosition(int a0) { labelPosition = a0; }
    public void setLineWidth(int a0) { lineWidth = a0; }
    public void setOutlined(boolean a0) { outlined = a0; }
    public void setSelectionColor(Color a0) { selectionColor = a0; }
    public void setSizeSymbol(int a0) { sizeSymbol = a0; }
    public void setSymbolFillEnabled(boolean a0) { symbolFillEnabled = a0; }
    public void setSymbolFrameEnabled(boolean a0) { symbolFrameEnabled = a0; }
    public void setSymbolFrameLineWidth(int a0) { symbolFrameLineWidth = a0; }
}
