/*
 * Converts a SymbolStyle to and from two forms. One is the GIS ShapeModelObject's property map,
 * which holds Color, Float and float[] values. The other is the GenericShape DTO, whose colours
 * and dash arrays are strings converted through SymbolUtils. updateSymbolStyle applies one named
 * change to an existing style.
 */
package com.privivio.sitaware.bm.symbollibrary;

import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolProperty;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.GenericShape;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.utils.SymbolUtils;

import java.awt.Color;

/**
 * Holder for utility methods for {@link SymbolStyle}.
 */
public class SymbolStyleUtil {

    /**
     * Starts from the default style (black stroke, width 3, black font) and overrides width,
     * stroke and fill only when the model holds a value. The font colour always stays black. The
     * stored values must be Float, Color and float[], or the casts throw ClassCastException.
     */
    public static SymbolStyle getSymbolStyle(ShapeModelObject symbolModelObject) {
        SymbolStyle style = SymbolStyle.constructDefaultStyle();
        Float strokeWidth;
        if((strokeWidth = (Float) symbolModelObject.getSymbolProperty(SymbolProperty.LINE_WIDTH)) != null) {
            style.setStrokeWidth(strokeWidth);
        }
        Color stroke;
        if((stroke = (Color) symbolModelObject.getSymbolProperty(SymbolProperty.COLOR)) != null) {
            style.setStroke(stroke);
        }
        Color fill;
        if((fill = (Color) symbolModelObject.getSymbolProperty(SymbolProperty.FILL)) != null) {
            style.setFill(fill);
        }
        // This is copied without a null check; an absent LINE_TYPE gives null, which is the same
        // as the default dash array.
        float[] dashArray = (float[]) symbolModelObject.getSymbolProperty(SymbolProperty.LINE_TYPE);
        style.setStrokeDasharray(dashArray);
        return style;
    }

    /**
     * Sets the style of a symbol in the GIS rendering library.
     *
     * @param symbolStyle the style which will be applied to the symbol
     * @param symbolModelObject the model object that should get the style
     */
    public static void setSymbolStyleProperties(SymbolStyle symbolStyle, ShapeModelObject symbolModelObject) {
        if(symbolModelObject == null || symbolStyle == null) {
            throw new IllegalArgumentException("Style or Symbol cannot be null");
        }

        // getStroke and getStrokeWidth write the defaults (black and 3.0) back into the style when
        // unset, so colour and width are never null here. Fill and font colour may be null.
        symbolModelObject.setSymbolProperty(SymbolProperty.COLOR, symbolStyle.getStroke());
        symbolModelObject.setSymbolProperty(SymbolProperty.FILL, symbolStyle.getFill());
        symbolModelObject.setSymbolProperty(SymbolProperty.FONT_COLOR, symbolStyle.getFontColor());
        symbolModelObject.setSymbolProperty(SymbolProperty.LINE_TYPE, symbolStyle.getStrokeDasharray());
        symbolModelObject.setSymbolProperty(SymbolProperty.LINE_WIDTH, symbolStyle.getStrokeWidth());
    }

    /**
     * Sets the style of a symbol DTO.
     *
     * @param symbolStyle the style which will be applied to the symbol
     * @param symbolDto the symbol DTO that should get the style
     */
    public static void setSymbolDtoStyleProperties(SymbolStyle symbolStyle, GenericShape symbolDto) {
        if(symbolDto == null || symbolStyle == null) {
            throw new IllegalArgumentException("Style or Symbol cannot be null");
        }

        // Stroke goes through getColor and then getStroke, so it is never null. Font and fill
        // colours stay null when unset, because safeGetColor passes null through.
        symbolDto.setFontColor(safeGetColor(symbolStyle.getFontColor()));
        symbolDto.setStroke(safeGetColor(symbolStyle.getColor()));
        symbolDto.setStrokeWidth(symbolStyle.getStrokeWidth());
        symbolDto.setStrokeDashArray(SymbolUtils.getStringFromFloatArray(symbolStyle.getStrokeDasharray()));
        symbolDto.setFill(safeGetColor(symbolStyle.getFill()));
        symbolDto.setFillPattern(symbolStyle.getPattern());
    }

    /**
     * A null colour returns null and never reaches SymbolUtils.
     */
    private static String safeGetColor(java.awt.Color color) {
        if (color == null) {
            return null;
        }

        return SymbolUtils.getStringFromColor(color);
    }

    /**
     * Builds the style on a plain new SymbolStyle rather than the default one, so fields the DTO
     * lacks stay null. Stroke and dash array only have getter defaults to fall back on.
     */
    public static SymbolStyle getSymbolStyle(GenericShape symbol) {
        if (symbol == null) {
            throw new IllegalArgumentException("Style or Symbol cannot be null");
        }

        java.awt.Color stroke = symbol.getStroke() != null? SymbolUtils.getColorFromRGBString(symbol.getStroke()) : null;
        float strokeWidth = symbol.getStrokeWidth();

        float[] dashArray = symbol.getStrokeDashArray() != null? SymbolUtils.getArrayFromString(symbol.getStrokeDashArray()) : null;

        SymbolStyle symbolStyle = new SymbolStyle();
        symbolStyle.setStroke(stroke);
        symbolStyle.setStrokeWidth(strokeWidth);
        symbolStyle.setStrokeDasharray(dashArray);
        symbolStyle.setFontColor(SymbolUtils.getColorFromRGBString(symbol.getFontColor()));

        java.awt.Color fill = symbol.getFill() != null? SymbolUtils.getColorFromRGBString(symbol.getFill()) : null;

        symbolStyle.setFillOpacity(symbol.getFillOpacity());
        symbolStyle.setFill(fill);
        symbolStyle.setPattern(symbol.getFillPattern());
        symbolStyle.setStrokeOpacity(symbol.getStrokeOpacity());

        return symbolStyle;
    }

    /**
     * Update a symbol style property with a new value
     * @param existingStyle the style to use as reference.
     * @param updatedProperty the property to set
     * @param updateValue the new value for the property
     * @return the complete, updated style
     */
    public static SymbolStyle updateSymbolStyle(SymbolStyle existingStyle, String updatedProperty, String updateValue) {
        // The argument itself is changed and returned; no copy is made, so callers holding
        // existingStyle see the change.
        SymbolStyle newStyle = existingStyle;

        // Each key maps to one setter. For example, ("width", "2.5") sets the stroke width to
        // 2.5f, while a non-numeric width throws NumberFormatException. A null property name
        // throws NullPointerException in the switch.
        switch (updatedProperty) {
            case "color":
                newStyle.setStroke(SymbolUtils.getColorFromRGBString(updateValue));
                break;
            case "font-color":
                newStyle.setFontColor(SymbolUtils.getColorFromRGBString(updateValue));
                break;
            case "width":
                newStyle.setStrokeWidth(Float.parseFloat(updateValue));
                break;
            case "type":
                newStyle.setStrokeDasharray(SymbolUtils.getArrayFromString(updateValue));
                break;
            case "pattern":
                newStyle.setPattern(updateValue);
                break;
            default:
                // An unknown property name throws before anything in the style has changed.
                throw new IllegalStateException("unknown symbol style");
        }
        return newStyle;
    }
}
