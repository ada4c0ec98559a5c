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
    public Color getAffiliationColor(int affiliation) { return affiliationColors.get(affiliation); }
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
    public boolean isLabelEnabled(String label) { return enabledLabels.contains(label); }
    public boolean isSymbolFillEnabled() { return symbolFillEnabled; }
    public void setAffiliationColor(int affiliation, Object color) { affiliationColors.put(affiliation, (Color) color); }
    public void setAffiliationColorEnabled(boolean affiliationColorEnabled) { this.affiliationColorEnabled = affiliationColorEnabled; }
    public void setAlternateAffiliationColor(int affiliation, Object color) { alternateAffiliationColors.put(affiliation, (Color) color); }
    public void setAlternateFillColor(Color alternateFillColor) { this.alternateFillColor = alternateFillColor; }
    public void setColor(Color color) { this.color = color; }
    public void setCornerSmoothness(int cornerSmoothness) { this.cornerSmoothness = cornerSmoothness; }
    public Object setDistanceFormat(Object format) { Object old = distanceFormat; distanceFormat = format; return old; }
    public void setFillPercentage(int fillPercentage) { this.fillPercentage = fillPercentage; }
    public void setLabelColor(Color labelColor) { this.labelColor = labelColor; }
    public void setLabelEnabled(String label, boolean enabled) { if (enabled) enabledLabels.add(label); else enabledLabels.remove(label); }
    public void setLabelFont(Font labelFont) { this.labelFont = labelFont; }
    public void setLabelFontScalingEnabled(boolean labelFontScalingEnabled) { this.labelFontScalingEnabled = labelFontScalingEnabled; }
    public void setLabelHaloColor(Color labelHaloColor) { this.labelHaloColor = labelHaloColor; }
    public void setLabelHaloThickness(int labelHaloThickness) { this.labelHaloThickness = labelHaloThickness; }
    public void setLabelPosition(int labelPosition) { this.labelPosition = labelPosition; }
    public void setLineWidth(int lineWidth) { this.lineWidth = lineWidth; }
    public void setOutlined(boolean outlined) { this.outlined = outlined; }
    public void setSelectionColor(Color selectionColor) { this.selectionColor = selectionColor; }
    public void setSizeSymbol(int sizeSymbol) { this.sizeSymbol = sizeSymbol; }
    public void setSymbolFillEnabled(boolean symbolFillEnabled) { this.symbolFillEnabled = symbolFillEnabled; }
    public void setSymbolFrameEnabled(boolean symbolFrameEnabled) { this.symbolFrameEnabled = symbolFrameEnabled; }
    public void setSymbolFrameLineWidth(int symbolFrameLineWidth) { this.symbolFrameLineWidth = symbolFrameLineWidth; }
}
