/*
 * Configures the stroke used to outline a generic shape from the symbol properties of the
 * adapter's model object. The constructor reads color, opacity, width, dash array, cap, join,
 * miter limit and dash offset once; color and width go onto the inherited line style, and the rest
 * is kept in fields. setupGraphics lets the parent prepare the graphics, then replaces its stroke
 * with a BasicStroke built from these values. Missing or mistyped properties fall back to
 * defaults.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.TLcdG2DLineStyle;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolProperty;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.SymbolObjectToLuciadObjectAdapter;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;

/**
 * Luciad layer painter style for generic shapes. The class uses the underlying model object to get properties
 * and apply them to draw the shape.
 */
public class GenericShapeLineStyle extends TLcdG2DLineStyle {
    /**
     * Dash array handed to BasicStroke; null gives a solid line.
     */
    private float[] linePattern;
    private int strokeLineCap;
    private int strokeLineJoin;
    /**
     * Boxed, but the getters always return a non-null default, so unboxing in setupGraphics does
     * not meet null.
     */
    private Float strokeMiterLimit;
    private Float strokeDashOffset;

    private SymbolObjectToLuciadObjectAdapter adapter;

    private static final int DEFAULT_LINE_CAP = BasicStroke.CAP_BUTT;
    private static final int DEFAULT_LINE_JOIN = BasicStroke.JOIN_BEVEL;
   
    private static final float DEFAULT_LINE_MITER_LIMIT = 10f;
    private static final float DEFAULT_LINE_DASH_OFFSET = 0f;

    private static final float DEFAULT_LINE_OPACITY = 1f;
    private static final float DEFAULT_LINE_WIDTH = 3f;
    private static final Color DEFAULT_LINE_COLOR = Color.BLACK;

    private static final Color SELECTION_COLOR = new Color(255, 255, 255, 128);
    
    private static final String LINE_JOIN_MITER = "MITER";
    private static final String LINE_JOIN_ROUND = "ROUND";
    private static final String LINE_JOIN_BEVEL = "BEVEL";

    private static final String LINE_CAP_BUTT = "BUTT";
    private static final String LINE_CAP_ROUND = "ROUND";
    private static final String LINE_CAP_SQUARE = "SQUARE";

    public GenericShapeLineStyle(SymbolObjectToLuciadObjectAdapter adapter) {
        super();

        this.adapter = adapter;

        // The adapter must be assigned before these calls, because every property getter reads
        // through it.
        setAntiAliasing(true);
        setColor(getPropertyLineColor());
        setLineWidth(getPropertyLineWidth());
        setSelectionColor(SELECTION_COLOR);

        linePattern = getPropertyLineType();
        strokeLineCap = getBasicStrokeLineCap(getPropertyLineCap());
        strokeLineJoin = getBasicStrokeLineJoin(getPropertyLineJoin());
        strokeMiterLimit = getPropertyLineMiterLimit();
        strokeDashOffset = getPropertyLineDashOffset();
    }

    @Override
    public void setupGraphics(Graphics graphics, Object object, int mode, ILcdGXYContext context) {
        // The parent runs first so that the stroke set below overrides whatever it installed; the
        // width comes from getLineWidth, so a later setLineWidth takes effect, while cap, join,
        // dash, miter limit and offset stay as read at construction.
        super.setupGraphics(graphics, object, mode, context);

        Graphics2D graphics2d = (Graphics2D) graphics;

        // BasicStroke throws IllegalArgumentException for a negative width, a miter limit below 1,
        // a negative dash offset or an invalid dash array, so bad property values surface here at
        // paint time.
        Stroke stroke = new BasicStroke(getLineWidth(),
                                        strokeLineCap,
                                        strokeLineJoin,
                                        strokeMiterLimit,
                                        linePattern, strokeDashOffset);
        graphics2d.setStroke(stroke);
    }
    
    /**
     * Matching is case-insensitive, e.g. "round" maps to CAP_ROUND; an empty or unrecognised
     * string keeps CAP_BUTT.
     */
    private int getBasicStrokeLineCap(String strokeLineCapStr) {
        int lineCapValue = DEFAULT_LINE_CAP;
        
        if (!strokeLineCapStr.isEmpty()) {
            strokeLineCapStr = strokeLineCapStr.toUpperCase();

            if (strokeLineCapStr.equals(LINE_CAP_BUTT)) {
                lineCapValue = BasicStroke.CAP_BUTT;
            } else if (strokeLineCapStr.equals(LINE_CAP_ROUND)) {
                lineCapValue = BasicStroke.CAP_ROUND;
            } else if (strokeLineCapStr.equals(LINE_CAP_SQUARE)) {
                lineCapValue = BasicStroke.CAP_SQUARE;
            }
        }
        return lineCapValue;
    }

    /**
     * Same case-insensitive mapping for joins, e.g. "Miter" maps to JOIN_MITER; anything else
     * keeps JOIN_BEVEL.
     */
    private int getBasicStrokeLineJoin(String strokeLineJoinStr) {
        int lineJoinValue = DEFAULT_LINE_JOIN;
       
        if (!strokeLineJoinStr.isEmpty()) {
            strokeLineJoinStr = strokeLineJoinStr.toUpperCase();
            
            if (strokeLineJoinStr.equals(LINE_JOIN_BEVEL)) {
                lineJoinValue = BasicStroke.JOIN_BEVEL;
            } else if (strokeLineJoinStr.equals(LINE_JOIN_MITER)) {
                lineJoinValue = BasicStroke.JOIN_MITER;
            } else if (strokeLineJoinStr.equals(LINE_JOIN_ROUND)) {
                lineJoinValue = BasicStroke.JOIN_ROUND;
            }
        }

        return lineJoinValue;
    }
    
    /**
     * Returns an empty string rather than null when the property is absent, which
     * getBasicStrokeLineCap treats as the default cap.
     */
    private String getPropertyLineCap() {
        String linaCap = "";
        
        Object property = adapter.getGisObject().getSymbolProperty(SymbolProperty.LINE_CAP);
        if (property != null && property instanceof String) {
            linaCap = (String) property;
        }
        
        return linaCap;
    }

    private String getPropertyLineJoin() {
        String lineJoin = "";
        
        Object property = adapter.getGisObject().getSymbolProperty(SymbolProperty.LINE_JOIN);
        if (property != null && property instanceof String) {
            lineJoin = (String) property;
        }
        
        return lineJoin;
    }

    private Float getPropertyLineMiterLimit() {
        Float strokeMiterLimit = DEFAULT_LINE_MITER_LIMIT;
        
        Object property = adapter.getGisObject().getSymbolProperty(SymbolProperty.LINE_MITERLIMIT);
        if (property != null && property instanceof Float) {
            strokeMiterLimit = (Float) property;
        }
        
        return strokeMiterLimit;
    }

    private Float getPropertyLineDashOffset() {
        Float strokeDashOffset = DEFAULT_LINE_DASH_OFFSET;
        
        Object property = adapter.getGisObject().getSymbolProperty(SymbolProperty.LINE_DASHOFFSET);
        if (property != null && property instanceof Float) {
            strokeDashOffset = (Float) property;
        }
        
        return strokeDashOffset;
    }
    
    private Color getPropertyLineColor() {
        Color color = DEFAULT_LINE_COLOR;
        
        Object property = adapter.getGisObject().getSymbolProperty(SymbolProperty.COLOR);
        if (property instanceof Color) {
            color = (Color) property;
            // The color keeps its RGB but gets its alpha from line opacity, rounded by adding 0.5
            // before the cast, e.g. 0.25 × 255 = 63.75 gives 64.
            color = new Color(color.getRed(), color.getGreen(), color.getBlue(), (int) ((getPropertyLineOpacity() * 255) + 0.5));
        }
        
        return color;
    }

    private float getPropertyLineOpacity() {
        float opacity = DEFAULT_LINE_OPACITY;
        
        Object property = adapter.getGisObject().getSymbolProperty(SymbolProperty.LINE_OPACITY);
        if (property != null && property instanceof Float) {
            opacity = (float) property;
        }
        
        return opacity;
    }
    
    /**
     * The default width here is 3, which differs from the fill style's default of 2.
     */
    private float getPropertyLineWidth() {
        float width = DEFAULT_LINE_WIDTH;
        
        Object property = adapter.getGisObject().getSymbolProperty(SymbolProperty.LINE_WIDTH);
        if (property instanceof Float) {
            width = (float) property;
        }
        
        return width;
    }

    private float[] getPropertyLineType() {
        
        float[] lineType = null;
        
        Object property = adapter.getGisObject().getSymbolProperty(SymbolProperty.LINE_TYPE);
        if (property instanceof float[]) {
            // The model's array is stored by reference rather than copied.
            lineType =  (float[])property;
        }
        
        return lineType;
    }
}
