/*
 * Finds which domain object of a BasicLayer lies under a pressed pixel rectangle, testing one
 * Luciad object at a time. A finder is built with the layer, view context, graphics and rectangle
 * to test against, and getDomainObjectFor is then called for each object. The object's own painter
 * is tried first, with a bounds overlap check followed by the painter's exact touch test. Only
 * when that finds nothing and the object's label painter is a DeclutterLabelPainter are the
 * label's bounds tested instead.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.layer;

import com.luciad.shape.shape2D.TLcdXYBounds;
import com.luciad.util.TLcdNoBoundsException;
import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.ILcdGXYPainter;
import com.privivio.sitaware.commons.gis.layer.GisModelObject;
import com.privivio.sitaware.commons.gis.luciad.internal.model.painters.DeclutterLabelPainter;
import com.privivio.sitaware.commons.gis.luciad.internal.util.ObjectLabelUtil;

import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * Used for iterating through all objects of a BasicLayer to find a domain object at a given pixel location.
 *
 */
class DomainObjectFinder<T extends GisModelObject, U extends ModelObjectToLuciadObjectAdapter<T>> {

    private final ILcdGXYContext context;
    private final Graphics graphics;
    private final Rectangle pressedRectangle;

    private final BasicLayer<T, U> layer;

    DomainObjectFinder(BasicLayer<T, U> layer, ILcdGXYContext gxyContext, Graphics graphics, Rectangle pressedRectangle) {
        this.layer = layer;
        this.context = gxyContext;
        this.graphics = graphics;
        this.pressedRectangle = pressedRectangle;
    }

    /**
     * Returns null for objects that are not adapters or are hidden; otherwise a painter hit is
     * returned before any label test is made.
     */
    T getDomainObjectFor(Object luciadObject) {

        if (!(luciadObject instanceof ModelObjectToLuciadObjectAdapter)) {
            return null;
        }

        if (!isVisible(luciadObject)) {
            return null;
        }

        T domainObject;
        domainObject = findObjectUsingPainter(luciadObject, this.layer.getGXYPainter(luciadObject));

        if (domainObject != null) {

            return domainObject;

        } else if (this.layer.getGXYLabelPainter(luciadObject) instanceof DeclutterLabelPainter) {
            //If no object can be found with normal methods, check to see if there are any declutter labels.
            domainObject = findObjectUsingLabelPainter(luciadObject);
        }
        return domainObject;
    }

    private boolean isVisible(Object luciadObject) {
        return ((ModelObjectToLuciadObjectAdapter)luciadObject).isVisible();
    }

    private T findObjectUsingPainter(Object luciadObject, ILcdGXYPainter painter) {

        if (painter == null) {
            return null;
        }

        TLcdXYBounds xyBounds = new TLcdXYBounds();
        // Bounds are written into a fresh TLcdXYBounds; an object the painter cannot bound counts
        // as not hit rather than stopping the search.
        try {
            painter.boundsSFCT(graphics, 1, context, xyBounds);
        } catch (TLcdNoBoundsException noBoundsEx) {
            return null;
        }

        // The casts truncate each value, so bounds at x 10.7 with width 5.9 become x 10 with width
        // 5 before the overlap test.
        Rectangle awtBounds = new Rectangle(
                (int) xyBounds.getLocation().getX(),
                (int) xyBounds.getLocation().getY(),
                (int) xyBounds.getWidth(), (int) xyBounds.getHeight());

        // Note: Adjacent Strategy = Intersecting
        if (awtBounds.intersects(pressedRectangle)) {
            // The rectangle overlap is only a prefilter; the painter's isTouched decides whether
            // the object is actually hit.
            if (painter.isTouched(graphics, 1, context)) {
                return layer.getDomainObjectFromLuciadObject((U) luciadObject);
            }
        }

        return null;
    }

    private T findObjectUsingLabelPainter(Object luciadObject) {
        Rectangle labelBounds = ObjectLabelUtil.getLabelBounds(luciadObject, context);
        // Without label bounds there can be no label hit.
        if (labelBounds == null) {
            return null;
        }

        if (labelBounds.intersects(pressedRectangle)) {
            return layer.getDomainObjectFromLuciadObject((U) luciadObject);
        }

        return null;
    }
}
