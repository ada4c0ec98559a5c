/*
 * Copies style values stored on the context's selected object onto the context's selected symbol,
 * treated as a generic shape. updateCreationEditParameters reads each property through
 * getValueBySymbolProperty, which yields null when there is no context or selection. Each non-null
 * value is then written by a lambda that setGenericShapeNotNullValue runs, so null values leave
 * the shape's existing style untouched. Text is copied only when the selected symbol is a
 * TextArea.
 */
package com.privivio.sitaware.bm.symbollibrary.sidepanel;

import com.privivio.sitaware.bm.symbollibrary.Context;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolProperty;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.GenericShape;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TextArea;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.utils.SymbolUtils;

import java.awt.Color;

/**
 * Helper class to update created sketch(generic shape circle/point/line/area) symbol to wantes style properties
 */

public class SketchSymbolCreationUpdater {

    /**
     * Supplies both the selected object that values are read from and the selected symbol they are
     * written to; when null, every lookup returns null.
     */
    private Context context;

    /**
     * Constructor.
     *
     * @param context context association
     */
    public SketchSymbolCreationUpdater(Context context) {
        this.context = context;
    }

    /**
     * @param <T> Value type.
     * @return Value by symbol property.
     */
    @SuppressWarnings("unchecked")
    private <T> T getValueBySymbolProperty(SymbolProperty symbolProperty) {
        if (this.context != null && this.context.getSelectedObject() != null) {

            ShapeModelObject selectedObject = this.context.getSelectedObject();
            Object o = selectedObject.getSymbolProperty(symbolProperty);
            // The cast is unchecked, so a stored value of another type fails only where the caller
            // assigns it, with a ClassCastException.
            return o == null ? null : (T) o;
        }
        return null;
    }

    /** Runs the shape action if the given value is not null. */
    private <T> void setGenericShapeNotNullValue(T value, Runnable shapeAction) {
        if (value != null) {
            shapeAction.run();
        }
    }

    /** Sets creation edit parameters. */
    public void updateCreationEditParameters() {
        String pattern = getValueBySymbolProperty(SymbolProperty.PATTERN);
        Float width = getValueBySymbolProperty(SymbolProperty.LINE_WIDTH);
        float[] dashed = getValueBySymbolProperty(SymbolProperty.LINE_TYPE);

        Color color = getValueBySymbolProperty(SymbolProperty.COLOR);
        Color fontColor = getValueBySymbolProperty(SymbolProperty.FONT_COLOR);
        // Precondition: the selected symbol must be a GenericShape, or this cast throws before any
        // value is applied.
        GenericShape selectedShape = (GenericShape) this.context.getSelectedSymbol();
        
        setGenericShapeNotNullValue(pattern, () -> selectedShape.setFillPattern(pattern));
        setGenericShapeNotNullValue(width, () -> selectedShape.setStrokeWidth(width));
        setGenericShapeNotNullValue(dashed, () -> selectedShape.setStrokeDashArray(
                SymbolUtils.getStringFromFloatArray(dashed)));
        // Only red, green and blue are formatted, so alpha is dropped; for example, Color(255,
        // 128, 0) becomes "#ff8000".
        setGenericShapeNotNullValue(color, () -> selectedShape.setStroke(String.format("#%02x%02x%02x",
                color.getRed(), color.getGreen(), color.getBlue())));
        setGenericShapeNotNullValue(fontColor, () -> selectedShape.setFontColor(String.format("#%02x%02x%02x",
                fontColor.getRed(), fontColor.getGreen(), fontColor.getBlue())));
        

        // Change text of TextArea
        if ((context.getSelectedSymbol() != null) && (context.getSelectedSymbol() instanceof TextArea)) {
            String text = getValueBySymbolProperty(SymbolProperty.TEXT);
            // The symbol is fetched again inside the lambda; a null text keeps the current text.
            setGenericShapeNotNullValue(text, () -> ((TextArea) context.getSelectedSymbol()).setText(text));
        }
    }
}
