/*
 * Builds the fill paint for a generic shape from the symbol properties of the adapter's model
 * object. The constructor reads fill color, fill opacity, pattern and line width once, and
 * setupGraphics later turns them into either a fully transparent paint or a tiled texture drawn by
 * createCustomPatternImage. The lines in that texture use a stroke color that is rebuilt on every
 * setup from the model's color and line opacity. Each property lookup falls back to a default when
 * the property is missing or has an unexpected type.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.ILcdGXYPainterStyle;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolProperty;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.SymbolObjectToLuciadObjectAdapter;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.image.BufferedImage;

/**
 * Luciad layer painter style for generic shapes. The class uses the underlying model object to get properties
 * and apply them to draw the shape.
 */
public class GenericShapeFillStyle implements ILcdGXYPainterStyle {

    private final Color fillColor;
    private float opacity;
    private String pattern;

    private SymbolObjectToLuciadObjectAdapter adapter;

    public static final Color DEFAULT_STROKE_COLOR = Color.black;
    public static final String DEFAULT_FILL_PATTERN = "none";

    public static final String VERTICAL_FILL_PATTERN = "vertical";
    public static final String HORIZONTAL_FILL_PATTERN = "horizontal";
    public static final String CROSSHATCH_FILL_PATTERN = "cross";
    public static final String DIAGONAL_DOWN_FILL_PATTERN = "forwarddiagonal";
    public static final String DIAGONAL_UP_FILL_PATTERN = "backwarddiagonal";
    public static final String DIAGONAL_CROSSHATCH_FILL_PATTERN = "diagonalcross";

    private static final float DEFAULT_FILL_OPACITY = 0f;
    private static final float DEFAULT_LINE_OPACITY = 1f;
    private static final int DEFAULT_LINE_WIDTH = 2;

    private static final Color emptyColor = new Color(0, 0, 0, 0);

    private int patternSize = 12;
    /**
     * Side of a square whose diagonal is patternSize: sqrt(12² × 2) = sqrt(288) ≈ 16.97, which the
     * int cast truncates to 16.
     */
    private int patternSizeForDiagonal = (int)Math.sqrt(Math.pow(patternSize, 2) * 2);

    //width of the stroke
    private int lineSize = DEFAULT_LINE_WIDTH;

    /**
     * Creates a pattern image for filling the shape.
     *
     * @param fillColor base color of the pattern, or null for none.
     * @param patternColor color of the pattern lines.
     * @return the pattern image
     */
    private BufferedImage createCustomPatternImage(Color fillColor, Color patternColor) {
        // Only vertical, horizontal and cross use the smaller base size; the diagonal patterns and
        // any other name, including "none", keep the diagonal size.
        int patternSizeToUse = patternSizeForDiagonal;
        switch(pattern){
            case VERTICAL_FILL_PATTERN:
            case HORIZONTAL_FILL_PATTERN:
            case CROSSHATCH_FILL_PATTERN:
                patternSizeToUse = patternSize;
                break;
        }
        
        // Integer arithmetic scales the tile with the line width, e.g. diagonal at width 2 gives
        // 16 × 2 / 3 = 10, cross at width 1 gives 12 / 3 = 4, and width 3 keeps the base size.
        patternSizeToUse = patternSizeToUse * lineSize / 3;
        // BufferedImage rejects non-positive dimensions, so a width of 0 (tile size 0) is raised
        // to a 1-pixel image.
        int bufferedImageSize = patternSizeToUse > 0 ? patternSizeToUse : 1;
        BufferedImage bufferedImage = new BufferedImage(bufferedImageSize, bufferedImageSize, BufferedImage.TYPE_INT_ARGB);
        Graphics2D tempGr = bufferedImage.createGraphics();

        //fill shape with a basecolor.
        if (fillColor != null) {
            // The base color carries the alpha computed in setupGraphics, so with the default fill
            // opacity of 0 it is invisible and only the pattern lines show.
            tempGr.setColor(fillColor);
            tempGr.fillRect(0, 0, patternSizeToUse, patternSizeToUse);
        }

        //draw the line pattern
        tempGr.setColor(patternColor);

        // Pattern lines use the shape's line width; a pattern name not matched below draws no
        // lines, leaving a plain tile of the base color.
        tempGr.setStroke(new BasicStroke(lineSize));
        switch (pattern) {
            case VERTICAL_FILL_PATTERN:
                tempGr.drawLine(patternSizeToUse / 2, 0, patternSizeToUse / 2, patternSizeToUse);
                break;
            case HORIZONTAL_FILL_PATTERN:
                tempGr.drawLine(0, patternSizeToUse / 2, patternSizeToUse, patternSizeToUse / 2);
                break;
            case CROSSHATCH_FILL_PATTERN:
                tempGr.drawLine(patternSizeToUse / 2, 0, patternSizeToUse / 2, patternSizeToUse);
                tempGr.drawLine(0, patternSizeToUse / 2, patternSizeToUse, patternSizeToUse / 2);
                break;
            case DIAGONAL_DOWN_FILL_PATTERN:
                tempGr.drawLine(0, 0, patternSizeToUse, patternSizeToUse);
                // The two short strokes cover the top-right and bottom-left corners, where the
                // thick diagonals of neighbouring tiles spill into this tile, so the repeated
                // tiles join without gaps.
                tempGr.drawLine(patternSizeToUse - 1, -1, patternSizeToUse + 1, 1);
                tempGr.drawLine(-1, patternSizeToUse - 1, 1, patternSizeToUse + 1);
                break;
            case DIAGONAL_UP_FILL_PATTERN:
                tempGr.drawLine(0, patternSizeToUse, patternSizeToUse, 0);
                // Same corner patching as the down diagonal, mirrored to the top-left and
                // bottom-right corners.
                tempGr.drawLine(-1, 1, 1, -1);
                tempGr.drawLine(patternSizeToUse - 1, patternSizeToUse + 1, patternSizeToUse + 1, patternSizeToUse - 1);
                break;
            case DIAGONAL_CROSSHATCH_FILL_PATTERN:
                tempGr.drawLine(0, 0, patternSizeToUse, patternSizeToUse);
                tempGr.drawLine(patternSizeToUse - 1, -1, patternSizeToUse + 1, 1);
                tempGr.drawLine(-1, patternSizeToUse - 1, 1, patternSizeToUse + 1);
                
                tempGr.drawLine(0, patternSizeToUse, patternSizeToUse, 0);
                tempGr.drawLine(-1, 1, 1, -1);
                tempGr.drawLine(patternSizeToUse - 1, patternSizeToUse + 1, patternSizeToUse + 1, patternSizeToUse - 1);
                break;
        }

        tempGr.dispose();
        return bufferedImage;
    }

    /**
     * Fill color, opacity, pattern and width are captured once here, so later changes to those
     * model properties are not seen by this instance; the stroke color is the only value read
     * again at paint time.
     */
    public GenericShapeFillStyle(SymbolObjectToLuciadObjectAdapter adapter) {
        this.adapter = adapter;

        fillColor = getFill();
        opacity = getFillOpacity();
        pattern = getPattern();
        // The cast truncates a fractional width, e.g. 2.7 becomes 2.
        lineSize = (int) getPropertyLineWidth();
    }

    @Override
    public void setupGraphics(Graphics graphics, Object object, int mode, ILcdGXYContext context) {
        Graphics2D graphics2d = (Graphics2D) graphics;

        // No fill color and no pattern means nothing to draw, so a fully transparent paint is set;
        // a fill color with pattern "none" still takes the else branch and yields a solid tile.
        if (fillColor == null && (pattern == null || DEFAULT_FILL_PATTERN.equals(pattern))) {
            graphics2d.setPaint(emptyColor);            
        } else {
            // Opacity is mapped to 0–255 with rounding, e.g. 0.5 × 255 = 127.5 rounds to 128.
            int alpha = Math.round(opacity * 255);
            Color color = null;
            
            if (fillColor != null) {
                color = new Color(fillColor.getRed(), fillColor.getGreen(), fillColor.getBlue(), alpha);
            }

            BufferedImage bufferedImage = this.createCustomPatternImage(color, getStrokeColor());
            // Anchoring the texture rectangle at the origin with the image's own size makes the
            // pattern repeat every tile-width pixels in device space.
            graphics2d.setPaint(new TexturePaint(bufferedImage, new Rectangle(0, 0, bufferedImage.getWidth(), bufferedImage.getHeight())));
        }
    }

    private Color getStrokeColor() {
        Color color = DEFAULT_STROKE_COLOR;
        
        Object colorProperty = adapter.getGisObject().getSymbolProperty(SymbolProperty.COLOR);
        if (colorProperty instanceof Color) {
            Color clr = (Color) colorProperty;
            // Adding 0.5 before the int cast rounds the alpha, e.g. line opacity 0.25 gives 63.75
            // + 0.5 = 64.
            color = new Color(clr.getRed(), clr.getGreen(), clr.getBlue(), (int) ((getPropertyLineOpacity() * 255) + 0.5));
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

    private Color getFill() {
        Object property = adapter.getGisObject().getSymbolProperty(SymbolProperty.FILL);

        if (property instanceof Color) {
            return (Color) property;
        } else {
            return null;
        }
    }

    /**
     * Default width is 2 here, which matches lineSize's initial value.
     */
    private float getPropertyLineWidth() {
        float width = DEFAULT_LINE_WIDTH;
        
        Object property = adapter.getGisObject().getSymbolProperty(SymbolProperty.LINE_WIDTH);
        if (property instanceof Float) {
            width = (float) property;
        }
        
        return width;
    }
    
     private String getPattern() {
        String pattern = DEFAULT_FILL_PATTERN;
        
        Object property = adapter.getGisObject().getSymbolProperty(SymbolProperty.PATTERN);
        if (property instanceof String) {
            pattern = (String) property;
        }
        return pattern;
    }
    
    private float getFillOpacity() {
        float opacity = DEFAULT_FILL_OPACITY;
        
        Object property = adapter.getGisObject().getSymbolProperty(SymbolProperty.FILL_OPACITY);
        if (property != null && property instanceof Float) {
            opacity = (float) property;
        }
        return opacity;
    }
}
