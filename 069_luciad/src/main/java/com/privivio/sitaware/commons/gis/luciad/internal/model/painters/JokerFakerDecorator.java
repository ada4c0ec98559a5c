/*
 * Lets the base decorator paint first and then draws a joker or faker marker over the bounds that
 * the wrapped painter reports. The marker appears only when the object's JOKER_FAKER property
 * holds a JokerFakerType. The marker is drawn in the hostile affiliation colour. The object must
 * be a SymbolObjectToLuciadObjectAdapter, because paint casts it without checking its type.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.shape.shape2D.TLcdXYBounds;
import com.luciad.util.TLcdNoBoundsException;
import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.ILcdGXYPainter;
import com.privivio.sitaware.commons.gis.layer.symbol.JokerFakerType;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolProperty;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.SymbolObjectToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.symbology.IconDecorators.JokerFakerMarkerDecoratorUtil;
import com.privivio.sitaware.commons.gis.luciad.internal.util.GisStyleUtil;

import java.awt.Graphics;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A luciad painter that decorates another painter with an ability to paint a joker or faker marker
 */
public class JokerFakerDecorator extends AbstractPainterDecorator {

    private static Logger logger = LoggerFactory.getLogger(JokerFakerDecorator.class);

    /**
     * Copy of the object passed to setObject; the marker code reads this field.
     */
    private Object object;

    public JokerFakerDecorator(ILcdGXYPainter painter) {
        super(painter);
    }

    @Override
    public Object clone() {
        // The copy wraps a clone of the wrapped painter and has no object until setObject is
        // called.
        return new JokerFakerDecorator((ILcdGXYPainter)painter.clone());
    }

    @Override
    public void setObject(Object object) {
        // The base class gets the object first, so the wrapped painter has it before this class
        // keeps its own reference.
        super.setObject(object);
        this.object = object;
    }

    @Override
    public Object getObject() {
        return object;
    }

    @Override
    public void paint(Graphics graphics, int paintMode, ILcdGXYContext ilcdGXYContext) {
        // The wrapped symbol is drawn first, so the marker is painted over it.
        super.paint(graphics, paintMode, ilcdGXYContext);

        paintJokerOrFakerMarker(graphics, paintMode, ilcdGXYContext);
    }

    /**
     * Paints the marker corresponding to the Joker or Faker type based on the 
     * JokerFaker type on the shape
     */
    private void paintJokerOrFakerMarker(Graphics graphics, int paintMode, ILcdGXYContext context) {
        ShapeModelObject shapeModelObject = ((SymbolObjectToLuciadObjectAdapter)object).getGisObject();
        Object jokerFakerObject = shapeModelObject.getSymbolProperty(SymbolProperty.JOKER_FAKER);
        // instanceof is false for null or any other value type, so symbols without the property
        // get no marker.
        if (jokerFakerObject instanceof JokerFakerType) {
            TLcdXYBounds iconBounds = getIconBounds(graphics, paintMode, context);
            // The colour is set on the shared Graphics just before the marker is drawn, and it is
            // left set afterwards.
            graphics.setColor(GisStyleUtil.COLOR_AFFILIATION_HOSTILE);
            JokerFakerMarkerDecoratorUtil.draw(graphics, iconBounds, (JokerFakerType) jokerFakerObject);
        }
    }

    private TLcdXYBounds getIconBounds(Graphics graphics, int paintMode, ILcdGXYContext context) {
        try {
            TLcdXYBounds iconBounds = new TLcdXYBounds();
            // The wrapped painter fills the new bounds object for the current object and context.
            painter.boundsSFCT(graphics, paintMode, context, iconBounds);
            return iconBounds;
        } catch (TLcdNoBoundsException e) {
            // On failure the error is logged with the object, and null is returned in place of
            // bounds.
            logger.error("Failed to render joker or faker marker for symbol. Cannot get bounds. " + getObject(), e);
            return null;
        }
    }
}
