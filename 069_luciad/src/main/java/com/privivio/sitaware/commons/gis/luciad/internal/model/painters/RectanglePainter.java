/*
 * Draws a symbol as a rectangle by turning the first two GIS points of its adapter into model
 * bounds and letting the inherited bounds painter paint or measure those bounds. setObject
 * remembers the adapter. Then paint and boundsSFCT each rebuild the bounds and install them as the
 * superclass object before delegating, so the rectangle follows the current points on every call.
 * A successful edit is reported back to the adapter. The static helpers convert GIS points or an
 * AWT view rectangle into world and model bounds.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.shape.shape2D.ILcd2DEditableBounds;
import com.luciad.shape.shape2D.TLcdXYBounds;
import com.luciad.shape.shape3D.ILcd3DEditableBounds;
import com.luciad.shape.shape3D.TLcdXYZBounds;
import com.luciad.shape.shape3D.TLcdXYZPoint;
import com.luciad.util.TLcdNoBoundsException;
import com.luciad.util.TLcdOutOfBoundsException;
import com.luciad.view.ILcdXYWorldReference;
import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.ILcdGXYPainterStyle;
import com.luciad.view.gxy.painter.TLcdGXYBoundsPainter;
import com.luciad.view.map.TLcdMapJPanel;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolModelObject;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.SymbolObjectToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.util.ConversionUtil;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Luciad painter for SymbolRecangle.
 *
 */
public class RectanglePainter extends TLcdGXYBoundsPainter {

    private static Logger logger = LoggerFactory.getLogger(RectanglePainter.class);
    private final TLcdMapJPanel mapManel;
    /**
     * Kept separately because calculateRectangle replaces the superclass object with bounds. It
     * must be set through setObject before paint or boundsSFCT, or the lookup of its GIS object
     * fails.
     */
    private SymbolObjectToLuciadObjectAdapter adapterObject;

    public RectanglePainter(TLcdMapJPanel mapPanel) {
        this.mapManel = mapPanel;
    }

    @Override
    public void paint(Graphics graphics, int i, ILcdGXYContext context) {
        // Recomputed on every paint, so moved points show without any extra notification.
        calculateRectangle(adapterObject, context);
        super.paint(graphics, i, context);
    }

    @Override
    public void setFillStyle(ILcdGXYPainterStyle fillStyle) {
        // Only this style type is stored, and it switches the painter to mode 2. Any other style
        // is ignored and mode 0 is set instead.
        if (fillStyle instanceof GenericShapeFillStyle) {
            super.setFillStyle(fillStyle);
            super.setMode(2);
        } else {
            super.setMode(0);
        }
    }

    @Override
    public boolean edit(Graphics grphcs, int i, ILcdGXYContext context) {
        boolean result = super.edit(grphcs, i, context);

        // Only a successful edit notifies the adapter.
        if (result) {
            this.editAdapterObject();
        }
        return result;
    }

    protected void editAdapterObject() {
        SymbolObjectToLuciadObjectAdapter adapter = (SymbolObjectToLuciadObjectAdapter) this.getObject();
        adapter.objectModifiedByEditor();
    }

    @Override
    public void setObject(Object object) {
        // Other objects still reach the superclass but leave the remembered adapter unchanged.
        if (object instanceof SymbolObjectToLuciadObjectAdapter) {
            this.adapterObject = (SymbolObjectToLuciadObjectAdapter) object;
        }
        super.setObject(object);
    }

    @Override
    public void boundsSFCT(Graphics grphcs, int i, ILcdGXYContext lcdgc, ILcd2DEditableBounds ild2deb)
            throws TLcdNoBoundsException {
        calculateRectangle(adapterObject, lcdgc);
        super.boundsSFCT(grphcs, i, lcdgc, ild2deb);
    }

    private void calculateRectangle(SymbolObjectToLuciadObjectAdapter sToLAdapter, ILcdGXYContext context) {
        TLcdXYZBounds lonLatBounds = new TLcdXYZBounds();
        // The cast requires the adapter to wrap a SymbolModelObject.
        List<GisPoint> points = ((SymbolModelObject) sToLAdapter.getGisObject()).getPoints();

        // With fewer than two points the painter gets an empty default bounds. Points beyond the
        // second are ignored.
        if (points.size() > 1) {
            GisPoint firstPoint = points.get(0);
            GisPoint secondPoint = points.get(1);
            lonLatBounds = createModelBounds(context, firstPoint, secondPoint, mapManel.getXYWorldReference());

        }
        super.setObject(lonLatBounds);
    }

    public static TLcdXYZBounds createModelBounds(ILcdGXYContext context, GisPoint firstPoint, GisPoint secondPoint, ILcdXYWorldReference worldReference) {
        TLcdXYZBounds bounds = RectanglePainter.createWorldBounds(firstPoint, secondPoint, worldReference);
        TLcdXYZBounds lonLatBounds = new TLcdXYZBounds();
        try {
            // If the transformation throws, the error is logged and the bounds object is returned
            // as the transformation left it, never null.
            context.getModelXYWorldTransformation().worldBounds2modelSFCT(bounds, lonLatBounds);
        } catch (TLcdOutOfBoundsException ex) {
            logger.error(ex.toString(), ex);
        }

        return lonLatBounds;

    }

    public static TLcdXYZBounds createWorldBounds(GisPoint firstPoint, GisPoint secondPoint, ILcdXYWorldReference worldReference) {
        TLcdXYZPoint firstWorldPoint = ConversionUtil.convertGisPointToWorldCoordinates(firstPoint, worldReference);
        TLcdXYZPoint secondWorldPoint = ConversionUtil.convertGisPointToWorldCoordinates(secondPoint, worldReference);

        // Width and height keep their sign, so a second point left of or below the first gives
        // negative sizes: first (100, 50) and second (40, 80) give width -60 and height 30.
        double width = (secondWorldPoint.getX() - firstWorldPoint.getX());
        double heigth = (secondWorldPoint.getY() - firstWorldPoint.getY());
        return new TLcdXYZBounds(firstWorldPoint, width, heigth, 0);

    }

    public static ILcd3DEditableBounds createModelBounds(ILcdGXYContext context, Rectangle rectangle) {
        ILcd2DEditableBounds worldBounds = new TLcdXYBounds();
        // Converts view to world to model, the reverse of the direction used for painting.
        context.getGXYViewXYWorldTransformation().viewAWTBounds2worldSFCT(rectangle, worldBounds);

        ILcd3DEditableBounds modelBounds = new TLcdXYZBounds();
        try {
            context.getModelXYWorldTransformation().worldBounds2modelSFCT(worldBounds, modelBounds);
        } catch (TLcdOutOfBoundsException ex) {
            logger.error(ex.toString(), ex);
        }

        return modelBounds;

    }

}
