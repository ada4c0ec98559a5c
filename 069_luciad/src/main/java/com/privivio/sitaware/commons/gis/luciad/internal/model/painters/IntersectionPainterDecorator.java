/*
 * Wraps another GXY painter and draws line segments from IntersectUtil on top of whatever that
 * painter draws. Every ILcdGXYPainter call except clone and paint is passed straight to the
 * wrapped painter, so bounds, hit tests, snapping and the cursor ignore the overlay. setObject
 * stores the object here and also hands it to the wrapped painter, and paintIntersection reads
 * that stored object. The overlay is drawn only for SymbolObjectToLuciadObjectAdapter objects
 * whose FREEHAND_PREVIEW property is not TRUE. It uses a new point-list painter that takes the
 * wrapped painter's line style when PainterUtil returns one.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.shape.shape2D.ILcd2DEditableBounds;
import com.luciad.util.TLcdNoBoundsException;
import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.ILcdGXYPainter;
import com.luciad.view.gxy.ILcdGXYPainterStyle;
import com.luciad.view.gxy.painter.TLcdGXYPointListPainter;
import com.privivio.sitaware.commons.gis.GisLine;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolProperty;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.SymbolObjectToLuciadObjectAdapter;

import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Point;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

/**
 * A GXY painter that decorates another painter with support for visualizing
 * line intersections.
 */
public class IntersectionPainterDecorator implements ILcdGXYPainter, PainterDecorator {

    /** The wrapped painter */
    private ILcdGXYPainter painter;
    
    /** The decorated object */
    private Object object;

    /**
     * Creates a new painter that wraps the given painter with support for
     * line-intersection.
     * @param painter The painter to wrap
     */
    public IntersectionPainterDecorator(ILcdGXYPainter painter) {
        this.painter = painter;
    }

    @Override
    public Object clone() {
        // The copy wraps a clone of the wrapped painter but not the stored object, so it needs
        // setObject before it can paint an overlay.
        return new IntersectionPainterDecorator((ILcdGXYPainter)painter.clone());
    }

    @Override
    public void setObject(Object object) {
        // Kept here as well as in the wrapped painter, because getObject and the overlay code read
        // this field rather than asking the wrapped painter.
        this.object = object;
        painter.setObject(object);
    }

    @Override
    public Object getObject() {
        return object;
    }

    @Override
    public void paint(Graphics graphics, int paintMode, ILcdGXYContext ilcdGXYContext) {
        // The wrapped painter draws first, so the intersection lines land on top of it.
        painter.paint(graphics, paintMode, ilcdGXYContext);
        paintIntersection(graphics, paintMode, ilcdGXYContext);
    }

    @Override
    public void boundsSFCT(Graphics graphics, int paintMode, ILcdGXYContext ilcdGXYContext, ILcd2DEditableBounds ilcd2DEditableBounds) throws TLcdNoBoundsException {
        // Only the wrapped painter's bounds are reported, so overlay lines that reach past the
        // shape are not counted.
        painter.boundsSFCT(graphics, paintMode, ilcdGXYContext, ilcd2DEditableBounds);
    }

    @Override
    public boolean isTouched(Graphics graphics, int paintMode, ILcdGXYContext ilcdGXYContext) {
        return painter.isTouched(graphics, paintMode, ilcdGXYContext);
    }

    @Override
    public void anchorPointSFCT(Graphics graphics, int paintMode, ILcdGXYContext ilcdGXYContext, Point point) throws TLcdNoBoundsException {
        painter.anchorPointSFCT(graphics, paintMode, ilcdGXYContext, point);
    }

    @Override
    public boolean supportSnap(Graphics graphics, ILcdGXYContext ilcdGXYContext) {
        return painter.supportSnap(graphics, ilcdGXYContext);
    }

    @Override
    public Object snapTarget(Graphics graphics, ILcdGXYContext ilcdGXYContext) {
        return painter.snapTarget(graphics, ilcdGXYContext);
    }

    @Override
    public Cursor getCursor(Graphics graphics, int paintMode, ILcdGXYContext ilcdGXYContext) {
        return painter.getCursor(graphics, paintMode, ilcdGXYContext);
    }

    @Override
    public String getDisplayName() {
        return painter.getDisplayName();
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener propertyChangeListener) {
        painter.addPropertyChangeListener(propertyChangeListener);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener propertyChangeListener) {
        painter.removePropertyChangeListener(propertyChangeListener);
    }

    @Override
    public ILcdGXYPainter getDecoratedPainter() {
        return painter;
    }
    
    private void paintIntersection(Graphics graphics, int paintMode, ILcdGXYContext gxyContext) {
        // instanceof is false for null, so nothing is overlaid before an object is set or for
        // other model types.
        if(getObject() instanceof SymbolObjectToLuciadObjectAdapter) {
            
            SymbolObjectToLuciadObjectAdapter adapter = (SymbolObjectToLuciadObjectAdapter) getObject();
            
            // A missing property (null) and FALSE both allow the overlay; only TRUE suppresses it.
            Boolean freehandPreview = (Boolean) adapter.getGisObject().getSymbolProperty(SymbolProperty.FREEHAND_PREVIEW);
            // The null check must come first: comparing with false unboxes the Boolean, which
            // would throw on null.
            if(freehandPreview == null || freehandPreview == false) {
                doPaintIntersection(graphics, paintMode, gxyContext, adapter);
            }
        } 
    }
    
    private void doPaintIntersection(Graphics graphics, int paintMode, ILcdGXYContext gxyContext, SymbolObjectToLuciadObjectAdapter adapter) {
        // Only ARROW, LINE, CORRIDOR and AREA get an overlay; every other type falls to default
        // and draws nothing extra.
        switch(adapter.getGisObject().getType()) {
            case ARROW : 
                // The points are copied into a new list so that removing one below does not change
                // the model object's own list.
                List<GisPoint> edittedPoints = new ArrayList<>(((SymbolModelObject)adapter.getGisObject()).getPoints());
                // The last point is left out of the intersection test; for points A, B, C, D only
                // the path A-B-C is checked.
                edittedPoints.remove(edittedPoints.size()-1);
                List<GisLine> intersectedLines = IntersectUtil.getIntersectedLinePoints(edittedPoints);
                paintLinesIntersection(graphics, paintMode, gxyContext, intersectedLines);
                break;
            case LINE:
            case CORRIDOR : 
                // LINE and CORRIDOR share one path that hands the whole object to IntersectUtil.
                paintLinesIntersection(graphics, paintMode, gxyContext, getIntersectedLinePoints());
                break;
            case AREA : paintLinesIntersection(graphics, paintMode, gxyContext, getIntersectedAreaPoints()); break;
            default: 
                break;
        }
    }
    
    private void paintLinesIntersection(Graphics graphics, int paintMode, ILcdGXYContext gxyContext, List<GisLine> intersectedPoints) {
        // A null or empty result means nothing to draw, and no painter is created.
        if(intersectedPoints != null && !intersectedPoints.isEmpty()) {
            // A new point-list painter is built on every paint call, so its style never carries
            // over from an earlier object.
            TLcdGXYPointListPainter painter = new TLcdGXYPointListPainter(4);
            // this.painter names the wrapped painter here, since the local variable above has the
            // same name.
            ILcdGXYPainterStyle existingPainterStyle = PainterUtil.getLineStyle(this.painter);
            if(existingPainterStyle != null) {
                painter.setLineStyle(existingPainterStyle);
            }   
            IntersectUtil.paintIntersectedLines(graphics, paintMode, gxyContext, painter, intersectedPoints);
        }    
    }
    
    private List<GisLine> getIntersectedLinePoints() {
        return IntersectUtil.getIntersectedLinePoints(getObject());
    }
    
    private List<GisLine> getIntersectedAreaPoints() {
        return IntersectUtil.getIntersectedAreaPoints(getObject());
    }
}
