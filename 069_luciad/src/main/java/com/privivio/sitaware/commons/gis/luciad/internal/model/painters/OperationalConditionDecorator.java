/*
 * Draws a damage mark over a wrapped painter's symbol. After the wrapped painter paints, the
 * symbol's OPERATIONAL_CONDITION property is read. For "Damaged" one diagonal line is drawn across
 * the symbol's view bounds, and "Destroyed" adds a second crossing line. Each line is drawn first
 * in wide white and then in narrower black on top, giving a black line with a white outline. The
 * painted object is kept in a field here so the property can be read during paint.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.shape.shape2D.TLcdXYBounds;
import com.luciad.util.TLcdNoBoundsException;
import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.ILcdGXYPainter;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolProperty;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.SymbolObjectToLuciadObjectAdapter;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Operational condition decoration.
 * 
 */
public class OperationalConditionDecorator extends AbstractPainterDecorator {
    
    /**
     * Pixels trimmed from each side of the bounds. For example, bounds at x 100 that are 40 wide
     * give lines from x 104 to 136, since 40 - 2 * 4 = 32.
     */
    private static final int INSET = 4;
    
    /**
     * The white stroke is 2 pixels wider than the black one, leaving a 1-pixel white edge on each
     * side of the black line.
     */
    private static final Stroke WHITE_LINE_STROKE = new BasicStroke(5.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
    private static final Stroke BLACK_LINE_STROKE = new BasicStroke(3.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);

    private static Logger logger = LoggerFactory.getLogger(OperationalConditionDecorator.class);
    
    private Object object;

    public OperationalConditionDecorator(ILcdGXYPainter painter) {
        super(painter);
    }

    @Override
    public Object clone() {
        // Clones the wrapped painter as well, so the copy does not share it with this decorator.
        return new OperationalConditionDecorator((ILcdGXYPainter) painter.clone());
    }

    @Override
    public void setObject(Object o) {
        super.setObject(o);
        object = o;
    }

    @Override
    public Object getObject() {
        return object;
    }

    @Override
    public void paint(Graphics graphics, int mode, ILcdGXYContext context) {
        super.paint(graphics, mode, context);
        paintOperationalCondition(graphics, mode, context);
    }

    private void paintOperationalCondition(Graphics graphics, int mode, ILcdGXYContext context) {
        // Assumes the object is a SymbolObjectToLuciadObjectAdapter. A condition that is missing
        // or not a String draws no mark.
        ShapeModelObject shapeModelObject = ((SymbolObjectToLuciadObjectAdapter) object).getGisObject();
        Object operationalConditionObject = shapeModelObject.getSymbolProperty(SymbolProperty.OPERATIONAL_CONDITION);
        if (operationalConditionObject instanceof String) {
            String operationalCondition = (String) operationalConditionObject;
            if (operationalCondition.equals("Damaged") || operationalCondition.equals("Destroyed")) {
                try {
                    TLcdXYBounds bounds = new TLcdXYBounds();
                    // The bounds come from the wrapped painter for the same mode and context, so
                    // the mark fits the symbol as it was just painted.
                    painter.boundsSFCT(graphics, mode, context, bounds);
                    int x = (int) bounds.getLocation().getX() + INSET;
                    int y = (int) bounds.getLocation().getY() + INSET;
                    int width = (int) bounds.getWidth() - 2 * INSET;
                    int height = (int) bounds.getHeight() - 2 * INSET;
                    graphics.setColor(Color.WHITE);
                    ((Graphics2D) graphics).setStroke(WHITE_LINE_STROKE);
                    // Runs from bottom-left to top-right, because view y grows downward.
                    graphics.drawLine(x, y + height,
                            x + width, y);
                    if (operationalCondition.equals("Destroyed")) {
                        // Runs from top-left to bottom-right, completing an X for "Destroyed".
                        graphics.drawLine(x, y,
                                x + width, y + height);
                    }
                    // Black is drawn after white so that it lies on top of it.
                    graphics.setColor(Color.BLACK);
                    ((Graphics2D) graphics).setStroke(BLACK_LINE_STROKE);
                    graphics.drawLine(x, y + height,
                            x + width, y);
                    if (operationalCondition.equals("Destroyed")) {
                        graphics.drawLine(x, y,
                                x + width, y + height);
                    }
                } catch (TLcdNoBoundsException e) {
                    // A symbol without bounds is logged and keeps its normal painting, without the
                    // mark.
                    logger.error("Failed to render operational condition for symbol " + getObject(), e);
                }
            }
        }
    }
}
