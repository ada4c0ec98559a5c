package com.privivio.sitaware.bm.symbollibrary;

import java.awt.Color;
import java.math.BigInteger;

/**
 * Holds style information about symbols. Used to interact with the GIS Rendering library.
 */
public class SymbolStyle {

    public static final Color DEFAULT_STROKE_COLOR = Color.BLACK;
    public static final Color DEFAULT_FONT_COLOR = Color.BLACK;
    public static final float DEFAULT_STROKE_WIDTH = 3.0f;
    /**
     * A null dash array, so the default style leaves the dash pattern unset.
     */
    public static final float[] DEFAULT_STROKE_DASHARRAY = null;

    private Color stroke;
    private Float strokeOpacity;
    private Float strokeWidth;
    private String strokeLinejoin;
    private Float strokeMiterlimit;
    private float[] strokeDasharray;
    private Float strokeDashoffset;
    private Color fill;
    private String pattern;
    private Float fillOpacity;
    private Color fontColor;
    private Float fontOpacity;
    private String fontStyle;
    private BigInteger fontWeight;

    /**
     * Construct a new symbol style that contains the default rendering options.
     *
     * @return the default style
     */
    public static SymbolStyle constructDefaultStyle() {
        SymbolStyle symbolStyle = new SymbolStyle();
        symbolStyle.setStroke(DEFAULT_STROKE_COLOR);
        symbolStyle.setStrokeWidth(DEFAULT_STROKE_WIDTH);
        symbolStyle.setStrokeDasharray(DEFAULT_STROKE_DASHARRAY);

        symbolStyle.setFontColor(DEFAULT_FONT_COLOR);

        return symbolStyle;
    }

    /**
     * Gets color to render symbol with.
     *
     * @return Color.
     */
    public Color getColor() {
        return getStroke();
    }

    /**
     * Sets color to render symbol with.
     *
     * @param color Color.
     */
    public void setColor(Color color) {
        setStroke(color);
    }

    /**
     * Gets stroke to render symbol with.
     *
     * @return Color.
     */
    public Color getStroke() {
        // A null stroke is replaced by the default on first read, so this getter never returns
        // null.
        if (stroke == null) {
            stroke = DEFAULT_STROKE_COLOR;
        }
        return stroke;
    }

    /**
     * Sets color to render symbol with.
     *
     * @param stroke Color.
     */
    public void setStroke(Color stroke) {
        this.stroke = stroke;
    }

    /**
     * Gets the opacity of the stroke to render symbol with.
     *
     * @return Float.
     */
    public Float getStrokeOpacity() {
        return strokeOpacity;
    }

    /**
     * Sets the opacity of the stroke to render symbol with.
     *
     * @param strokeOpacity Opacity.
     */
    public void setStrokeOpacity(Float strokeOpacity) {
        this.strokeOpacity = strokeOpacity;
    }

    /**
     * Gets the stroke width of the symbol. If width is not defined, DEFAULT_STROKE_WIDTH is returned.
     *
     * @return Float.
     */
    public Float getStrokeWidth() {
        // Like getStroke, this fills in the default on first read, so it never returns null.
        if (strokeWidth == null) {
            strokeWidth = DEFAULT_STROKE_WIDTH;
        }
        return strokeWidth;
    }

    /**
     * Sets the stroke width of the symbol.
     *
     * @param strokeWidth stroke width.
     */
    public void setStrokeWidth(Float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    /**
     * Gets the strokeLinejoin.
     *
     * @return String.
     */
    public String getStrokeLinejoin() {
        return strokeLinejoin;
    }

    /**
     * Sets the strokeLinejoin.
     *
     * @param strokeLinejoin Linejoin.
     */
    public void setStrokeLinejoin(String strokeLinejoin) {
        this.strokeLinejoin = strokeLinejoin;
    }

    /**
     * Gets the strokeMiterlimit.
     *
     * @return Float.
     */
    public Float getStrokeMiterlimit() {
        return strokeMiterlimit;
    }

    /**
     * Sets the strokeMiterlimit.
     *
     * @param strokeMiterlimit Miterlimit.
     */
    public void setStrokeMiterlimit(Float strokeMiterlimit) {
        this.strokeMiterlimit = strokeMiterlimit;
    }

    /**
     * Gets the strokeDashArray for the symbol (MultiDashedLine in MIL-STD-2525D can be made out of using a dasharray
     * with multiple values).
     *
     * @return float.
     */
    public float[] getStrokeDasharray() {
        // The default is null too, so this can still return null.
        if (strokeDasharray == null) {
            strokeDasharray = DEFAULT_STROKE_DASHARRAY;
        }
        return strokeDasharray;
    }

    /**
     * Sets the strokeDashArray.
     *
     * @param strokeDasharray dasharray.
     */
    public void setStrokeDasharray(float[] strokeDasharray) {
        this.strokeDasharray = strokeDasharray;
    }

    /**
     * Get the strokeDashOffset for the symbol.
     *
     * @return float.
     */
    public Float getStrokeDashoffset() {
        return strokeDashoffset;
    }

    /**
     * Sets the strokeDashOffset.
     *
     * @param strokeDashoffset dashoffset.
     */
    public void setStrokeDashoffset(Float strokeDashoffset) {
        this.strokeDashoffset = strokeDashoffset;
    }

    /**
     * Gets the fill to render symbol with.
     *
     * @return Color.
     */
    public Color getFill() {
        return fill;
    }

    /**
     * Sets the fill for symbol.
     *
     * @param fill Color.
     */
    public void setFill(Color fill) {
        this.fill = fill;
    }

    /**
     * Gets the indentifier of the pattern to render symbol with.
     *
     * @return fillpattern.
     */
    public String getPattern() {
        return pattern;
    }

    /**
     * Sets the pattern to render symbol with.
     *
     * @param pattern String reference to pattern.
     */
    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    /**
     * Gets the opacity of the symbol.
     *
     * @return Float.
     */
    public Float getFillOpacity() {
        return fillOpacity;
    }

    /**
     * Sets the opacity of the symbol.
     *
     * @param fillOpacity Opacity.
     */
    public void setFillOpacity(Float fillOpacity) {
        this.fillOpacity = fillOpacity;
    }

    /**
     * Gets the font color to render text with.
     *
     * @return Color.
     */
    public Color getFontColor() {
        return fontColor;
    }

    /**
     * Sets the color to render text with.
     *
     * @param fontColor Color.
     */
    public void setFontColor(Color fontColor) {
        this.fontColor = fontColor;
    }

    /**
     * Gets the opacity of the text.
     *
     * @return Float.
     */
    public Float getFontOpacity() {
        return fontOpacity;
    }

    /**
     * Sets the opacity of the text.
     *
     * @param fontOpacity Opacity.
     */
    public void setFontOpacity(Float fontOpacity) {
        this.fontOpacity = fontOpacity;
    }

    /**
     * Gets the style of the text.
     *
     * @return String font style.
     */
    public String getFontStyle() {
        return fontStyle;
    }

    /**
     * Sets the style of the text.
     *
     * @param fontStyle String font style.
     */
    public void setFontStyle(String fontStyle) {
        this.fontStyle = fontStyle;
    }

    /**
     * Gets the font-weight.
     *
     * @return BigInteger.
     */
    public BigInteger getFontWeight() {
        return fontWeight;
    }

    /**
     * Sets the font weight.
     *
     * @param fontWeight weight.
     */
    public void setFontWeight(BigInteger fontWeight) {
        this.fontWeight = fontWeight;
    }

    public SymbolStyle() {
    }

    /**
     * A shallow copy. The dash array reference is shared, so changing its elements affects both
     * styles. Fields are copied directly, so nulls are kept rather than replaced by defaults.
     */
    public SymbolStyle(SymbolStyle template) {
        this.stroke = template.stroke;
        this.strokeOpacity = template.strokeOpacity;
        this.strokeWidth = template.strokeWidth;
        this.strokeLinejoin = template.strokeLinejoin;
        this.strokeMiterlimit = template.strokeMiterlimit;
        this.strokeDasharray = template.strokeDasharray;
        this.strokeDashoffset = template.strokeDashoffset;
        this.fill = template.fill;
        this.pattern = template.pattern;
        this.fillOpacity = template.fillOpacity;
        this.fontColor = template.fontColor;
        this.fontOpacity = template.fontOpacity;
        this.fontStyle = template.fontStyle;
        this.fontWeight = template.fontWeight;
    }
}
