package com.privivio.sitaware.commons.gis.symbology;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Style including color and anticipated size if existent, display option values
 * needed for displaying an symbology icon.
 */
public class SymbolIconStyle {

    /**
     * Affiliation key and color value used in build up of style to avoid
     * complexity of having or making generic colors.
     */
    private final Map<Integer, Color> affiliationColors = new HashMap<>();

    /**
     * Symbol color
     */
    private Color color;
    /**
     * Determines if fill shall be painted inside symbols frame.
     */
    private boolean symbolFillEnabled;
    /**
     * Determines if symbol frame shall be painted.
     */
    private boolean symbolFrameEnabled;
    /**
     * Determines if outline should be show for symbol text.
     */
    private boolean outlined;
    /**
     * Symbol size, sizing adapts to platform characteristics.
     */
    private int symbolSize;
    /**
     * Symbol frame line width.
     */
    private int symbolFrameLineWidth;
    /**
     * Alternate symbol fill color, null if no alternate color should be used.
     */
    private Color alternateFillColor;
    /**
     * Symbol fill transparency percentage.
     */
    private int fillPercentage;

    /**
     * Returns the live map, so callers' changes alter this style and its equality and hash code.
     */
    public Map<Integer, Color> getAffiliationColors() {
        return affiliationColors;
    }

    /**
     * A repeated index replaces the earlier color for that index.
     */
    public void addAffiliationColor(int index, Color color) {
        affiliationColors.put(index, color);
    }

    /**
     * A new style has null colors, false flags and zero sizes and percentage until set. The
     * setters store any value as given.
     */
    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public boolean isSymbolFillEnabled() {
        return symbolFillEnabled;
    }

    public void setSymbolFillEnabled(boolean symbolFillEnabled) {
        this.symbolFillEnabled = symbolFillEnabled;
    }

    public boolean isSymbolFrameEnabled() {
        return symbolFrameEnabled;
    }

    public void setSymbolFrameEnabled(boolean symbolFrameEnabled) {
        this.symbolFrameEnabled = symbolFrameEnabled;
    }

    public boolean isOutlined() {
        return outlined;
    }

    public void setOutlined(boolean outlined) {
        this.outlined = outlined;
    }

    public int getSymbolSize() {
        return symbolSize;
    }

    public void setSymbolSize(int symbolSize) {
        this.symbolSize = symbolSize;
    }

    public int getSymbolFrameLineWidth() {
        return symbolFrameLineWidth;
    }

    public void setSymbolFrameLineWidth(int symbolFrameLineWidth) {
        this.symbolFrameLineWidth = symbolFrameLineWidth;
    }

    public Color getAlternateFillColor() {
        return alternateFillColor;
    }

    public void setAlternateFillColor(Color alternateFillColor) {
        this.alternateFillColor = alternateFillColor;
    }

    public int getFillPercentage() {
        return fillPercentage;
    }

    public void setFillPercentage(int fillPercentage) {
        this.fillPercentage = fillPercentage;
    }

    /**
     * Compares every field, including the color map. Because of getClass, a subclass instance
     * never equals a plain SymbolIconStyle.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if ((o == null) || (getClass() != o.getClass())) {
            return false;
        }
        SymbolIconStyle that = (SymbolIconStyle) o;
        return symbolFillEnabled == that.symbolFillEnabled && symbolFrameEnabled == that.symbolFrameEnabled
                && outlined == that.outlined && symbolSize == that.symbolSize
                && symbolFrameLineWidth == that.symbolFrameLineWidth && fillPercentage == that.fillPercentage
                && Objects.equals(affiliationColors, that.affiliationColors)
                && Objects.equals(color, that.color)
                && Objects.equals(alternateFillColor, that.alternateFillColor);
    }

    /**
     * Built from the same fields as equals. Every field is mutable, so a style changed while used
     * as a hash key or set element can no longer be found.
     */
    @Override
    public int hashCode() {
        return Objects.hash(affiliationColors, color, symbolFillEnabled, symbolFrameEnabled, outlined, symbolSize, symbolFrameLineWidth, alternateFillColor, fillPercentage);
    }
}
