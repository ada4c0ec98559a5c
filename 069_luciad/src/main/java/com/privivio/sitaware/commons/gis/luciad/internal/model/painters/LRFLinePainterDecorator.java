/*
 * Draws the object twice: once with this class's own point-list painting in another line style,
 * and again with the wrapped painter. The own pass happens only when the object's
 * LRF_LINE_ALTERNATIVE_COLOR property is set. setObject builds the style from that colour and the
 * LINE_WIDTH property and applies it to this painter. paint then draws that pass under the wrapped
 * painter's output. Bounds, hit tests and the remaining painter methods are inherited from
 * TLcdGXYPointListPainter, not delegated to the wrapped painter.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.ILcdGXYPainter;
import com.luciad.view.gxy.ILcdGXYPainterStyle;
import com.luciad.view.gxy.TLcdG2DLineStyle;
import com.luciad.view.gxy.painter.TLcdGXYPointListPainter;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolProperty;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.SymbolObjectToLuciadObjectAdapter;

import java.awt.Color;
import java.awt.Graphics;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A GXY painter that decorates another painter with support for an alternative
 * line style if specified.
 */
public class LRFLinePainterDecorator extends TLcdGXYPointListPainter implements PainterDecorator {

    private ILcdGXYPainter decorated;
    
    private static final Logger logger = LoggerFactory.getLogger(LRFLinePainterDecorator.class);

    public LRFLinePainterDecorator(ILcdGXYPainter decorated) {
        super(4);
        this.decorated = decorated;
    }

    @Override
    public Object clone() {
        // The wrapped painter is replaced by its own clone, so the copy and this painter do not
        // share it.
        LRFLinePainterDecorator clone = (LRFLinePainterDecorator) super.clone();
        clone.decorated = (ILcdGXYPainter) decorated.clone();
        return clone;
    }
   
    @Override
    public void paint(Graphics graphics, int paintMode, ILcdGXYContext gxyContext) {
        Object lrfObject = getObject();
        // Checked again on each paint, so an object without the property never gets the extra
        // pass, even if an older style is still set.
        if(isAlternativeLineStyleSet(lrfObject)) {
            // The extra line is drawn first, and the wrapped painter's output then covers it.
            super.paint(graphics, paintMode, gxyContext);
        }
        decorated.paint(graphics, paintMode, gxyContext);
    }

    @Override
    public void setObject(Object object) {
        // Both painters get the same object, so the two passes draw the same shape.
        super.setObject(object);
        decorated.setObject(object);
        // Without the property the style is left unchanged; the check in paint makes that
        // harmless.
        if(isAlternativeLineStyleSet(object)) {
            setAlternativeStyle(object);
        }
    }

    @Override
    public ILcdGXYPainter getDecoratedPainter() {
        return decorated;
    }
    
    private void setAlternativeStyle(Object object) {
        try {
            ILcdGXYPainterStyle alternativeStyle = getAlternativeLineStyle(object);
            PainterUtil.setLineStyle(this, alternativeStyle);
        } catch(IllegalArgumentException e) {
            logger.error("Unable to set alternative line style.", e);  
        }
    }
    
    private static boolean isAlternativeLineStyleSet(Object object) {
        if(object != null && object instanceof SymbolObjectToLuciadObjectAdapter) {
            SymbolObjectToLuciadObjectAdapter symbolObjectAdapter = (SymbolObjectToLuciadObjectAdapter) object;
            Object property = symbolObjectAdapter.getGisObject().getSymbolProperty(SymbolProperty.LRF_LINE_ALTERNATIVE_COLOR);
            // Any non-null value counts as set. A value that is not a Color still passes here, and
            // getLRFAlternativeColor then throws.
            return (property != null);
        } else {
            return false;
        }
    }
    
    private static ILcdGXYPainterStyle getAlternativeLineStyle(Object object) {
        SymbolObjectToLuciadObjectAdapter symbolObjectAdapter = (SymbolObjectToLuciadObjectAdapter) object;
        TLcdG2DLineStyle lineStyle = new TLcdG2DLineStyle();
        
        // The width is read before the colour, so if both are invalid the exception reports the
        // width.
        float width = getLineWidth(symbolObjectAdapter);
        Color color = getLRFAlternativeColor(symbolObjectAdapter);
        
        lineStyle.setColor(color);
        lineStyle.setLineWidth(width);
        return lineStyle;
    }
    
    private static Color getLRFAlternativeColor(SymbolObjectToLuciadObjectAdapter adapter) {
        Object property = adapter.getGisObject().getSymbolProperty(SymbolProperty.LRF_LINE_ALTERNATIVE_COLOR);
        if(property instanceof Color) {
            return (Color)property;
        }
        throw new IllegalArgumentException("Unable to set alternative line color. Property not set");
    }
    
    private static float getLineWidth(SymbolObjectToLuciadObjectAdapter adapter) {
        Object property = adapter.getGisObject().getSymbolProperty(SymbolProperty.LINE_WIDTH);
        // Only a Float is accepted: a Double 2.0 or an Integer 2 makes this method throw, so
        // setAlternativeStyle logs an error instead.
        if(property instanceof Float) {
            return (Float)property;
        }
        throw new IllegalArgumentException("Unable to set alternative line style. No line width defined");
    }
}
