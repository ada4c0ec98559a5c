/*
 * Wraps a delegate painter for tactical graphics and changes how it paints and is hit-tested.
 * Before painting, it clears bit 2 of the mode for object types outside the editable set. It skips
 * arrows with fewer than two points and sets an arrow width from the points. Some area objects
 * with too few points are drawn by a separate point-list painter instead of the delegate. Delegate
 * failures for adapted objects are logged once per object id and otherwise swallowed. Hit testing
 * checks single points in editing modes; otherwise it combines the delegate's own test with a
 * pixel test on an off-screen image.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.shape.ILcdPoint;
import com.luciad.shape.ILcdPointList;
import com.luciad.shape.shape2D.ILcd2DEditableBounds;
import com.luciad.util.TLcdNoBoundsException;
import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.ILcdGXYPainter;
import com.luciad.view.gxy.ILcdGXYPainterStyle;
import com.luciad.view.gxy.ILcdGXYPen;
import com.luciad.view.gxy.painter.TLcdGXYPointListPainter;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolModelObjectType;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.M2525TacticalGraphicToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.SymbolObjectToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.util.ArrowHeadCalculator;
import com.privivio.sitaware.commons.gis.luciad.internal.util.GisSymbolsUtil;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.image.Raster;
import java.beans.PropertyChangeListener;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TacticalGraphicsPainterWrapper implements ILcdGXYPainter {

    private static final Logger logger = LoggerFactory.getLogger(TacticalGraphicsPainterWrapper.class);

    /**
     * Colour with zero alpha, used to clear the off-screen image so that only pixels the delegate
     * paints afterwards carry a nonzero alpha.
     */
    private static final Color TRANSPARENT = new Color(255, 255, 255, 0);
    /**
     * Half the side, in view pixels, of the square around the mouse position searched by the pixel
     * hit test; with 20 the square is 40 by 40.
     */
    private static final int CLICK_SENSITIVITY = 20;

    /**
     * Delegate that does the actual painting; most interface methods forward to it unchanged.
     */
    private final ILcdGXYPainter m2525Painter;
    /**
     * Kept alongside the delegate's own object because paint, isTouched and the helpers inspect
     * and cast it, while getObject still reads from the delegate.
     */
    private Object object;

    /**
     * Kept only so getLineStyle and clone can return or copy it; the style itself takes effect in
     * polygonPainter.
     */
    private ILcdGXYPainterStyle lineStyle;

    /**
     * Used instead of the delegate for area objects that have fewer than three points.
     */
    private TLcdGXYPointListPainter polygonPainter = new TLcdGXYPointListPainter();

    public TacticalGraphicsPainterWrapper(ILcdGXYPainter m2525Painter){
        this.m2525Painter = m2525Painter;
    }

    @Override
    public void setObject(Object newObject) {
        object = newObject;
        m2525Painter.setObject(newObject);
    }

    @Override
    public Object getObject() {
        return m2525Painter.getObject();
    }

    /**
     * Object types for which editing-mode painting and point hit testing are allowed; any other
     * type has bit 2 cleared in paint and is never touched in editing modes.
     */
    private static final Set<SymbolModelObjectType> typesSupportedForEditing;

    static {
        Set<SymbolModelObjectType> set = new HashSet<>();
        set.add(SymbolModelObjectType.LINE);
        set.add(SymbolModelObjectType.POINT);
        set.add(SymbolModelObjectType.TWO_POINT_LINE);
        set.add(SymbolModelObjectType.ARROW);
        set.add(SymbolModelObjectType.TWO_POINT_ARROW);
        set.add(SymbolModelObjectType.AREA);
        set.add(SymbolModelObjectType.CIRCLE);
        set.add(SymbolModelObjectType.RECTANGLE);
        set.add(SymbolModelObjectType.CORRIDOR);
        set.add(SymbolModelObjectType.TWO_POINT_CORRIDOR);
        set.add(SymbolModelObjectType.POLY_POINT);
        typesSupportedForEditing = Collections.unmodifiableSet(set);
    }

    /**
     * Ids of objects whose painting has already failed, shared by every wrapper instance and never
     * cleared, so each failing id is logged once for the life of the class.
     */
    private static final Set<Object> objectIdsForObjectWithPaintProblems = new HashSet<>();

    @Override
    public void paint(Graphics graphics, int mode, ILcdGXYContext ilcdgxyContext) {
        SymbolModelObject gisObject = null;

        // When bit 2 is set, the object must be an M2525TacticalGraphicToLuciadObjectAdapter; for
        // types outside the editable set the bit is removed and the delegate paints with the
        // remaining bits.
        if((mode & 2) != 0){
            if(!isSupportedForEditing((M2525TacticalGraphicToLuciadObjectAdapter) object)){
                mode &= ~2;
            }
        }

        // Objects that are not SymbolObjectToLuciadObjectAdapter instances skip the arrow and
        // polygon handling and leave gisObject null, which later lets paint failures propagate.
        if (getAdapter() != null){
            gisObject = (SymbolModelObject) getAdapter().getGisObject();

            if (GisSymbolsUtil.isArrow(gisObject)){
                // An arrow needs at least two points; with fewer, nothing at all is painted for
                // it.
                if (gisObject.getPoints().size() < 2){
                    return;
                }
                // The width is recomputed from the current points on every paint, so moved points
                // change the arrow width before the delegate draws it.
                setupArrowWidth(object);
            }

            // Example: an area-with-extra-point object holding two points goes to the point-list
            // painter, while the same object with three points is left to the delegate.
            if (shouldPaintContaminatedAreaAsPolygon(gisObject)){
                paintContaminatedAreaAsPolygon(graphics, mode, ilcdgxyContext);
                return;
            }
        }

        // Catches Throwable, so errors as well as exceptions from the delegate end up here.
        try {
            m2525Painter.paint(graphics, mode, ilcdgxyContext);
        } catch (Throwable e){
            //Don't rethrow if object id is known, and only log the error first time a certain problematic object id is encountered
            if (gisObject == null){
                // Without an adapted object there is no id to record, so the failure reaches the
                // caller.
                throw e;
            } else if (!objectIdsForObjectWithPaintProblems.contains(gisObject.getId())){
                // A repeated failure for an already recorded id skips this branch and is dropped
                // silently.
                objectIdsForObjectWithPaintProblems.add(gisObject.getId());
                logger.error("Not able to paint tactical graphics: " + gisObject.getSymbolCode(), e);
            }
        }
    }
    
    /**
     * Also applied to the polygon painter so that polygon-painted areas use this style.
     */
    public void setLineStyle(ILcdGXYPainterStyle lineStyle) {
        this.lineStyle = lineStyle;
        polygonPainter.setLineStyle(lineStyle);
    }

    public ILcdGXYPainterStyle getLineStyle() {
        return lineStyle;
    }

    /**
     * Has an effect only for M2525TacticalGraphicToLuciadObjectAdapter objects; the width comes
     * from the gis object's point list via ArrowHeadCalculator and is stored on the adapter.
     */
    private void setupArrowWidth(Object object) {
        if (!(object instanceof M2525TacticalGraphicToLuciadObjectAdapter)){
            return;
        }
        M2525TacticalGraphicToLuciadObjectAdapter m2525Object =
                (M2525TacticalGraphicToLuciadObjectAdapter) object;

        List<GisPoint> gisPoints = m2525Object.getGisObject().getPoints();
        double width = ArrowHeadCalculator.calculateArrowWidth(gisPoints);

        m2525Object.setWidth(width);
    }

    /**
     * Returns the current object as an adapter, or null when it is of another type.
     */
    protected SymbolObjectToLuciadObjectAdapter getAdapter(){
        SymbolObjectToLuciadObjectAdapter adapter = null;
        if (object instanceof SymbolObjectToLuciadObjectAdapter){
            adapter = (SymbolObjectToLuciadObjectAdapter) object;
        }
        return adapter;
    }

    @Override
    public void boundsSFCT(Graphics graphics, int mode, ILcdGXYContext ilcdgxyContext, ILcd2DEditableBounds ilcd2DEditableBounds) throws TLcdNoBoundsException {
        m2525Painter.boundsSFCT(graphics, mode, ilcdgxyContext, ilcd2DEditableBounds);
    }

    /**
     * Check if the clicked point is within the boundaries of the painted shape or text.
     * In order to find out that, a Bufferdimage with the shape/text is painted, and the
     * raster for the area within the CLICK_SENSITIVITY square around the mouse position is
     * retrieved. If we find any point in the raster with something visible, we return true.
     * For the editing modes only the points of supported objects are checked instead.
     */
    @Override
    public boolean isTouched(Graphics graphics, int mode, ILcdGXYContext ilcdgxyContext) {
        // Bits 2 and 0x40 select point-based hit testing; in that case the object must be an
        // M2525TacticalGraphicToLuciadObjectAdapter, and unsupported types are never touched.
        if((mode & 2) != 0 || (mode & 0x40) != 0){
            M2525TacticalGraphicToLuciadObjectAdapter m2525TacticalGraphicToLuciadObjectAdapter =
                    (M2525TacticalGraphicToLuciadObjectAdapter) this.object;
            if(!isSupportedForEditing(m2525TacticalGraphicToLuciadObjectAdapter)){
                return false;
            }
            ILcdPointList pointList = m2525TacticalGraphicToLuciadObjectAdapter.getPointList();
            ILcdGXYPen pen = ilcdgxyContext.getGXYPen();
            for (int i = 0; i < pointList.getPointCount(); i++) {
                ILcdPoint point = pointList.getPoint(i);
                // The mouse position is corrected by the context's delta before the pen compares
                // it with the point, using a sensitivity derived from the pen's hot point size.
                boolean touched = pen.isTouched(point, ilcdgxyContext.getX() - ilcdgxyContext.getDeltaX(), ilcdgxyContext.getY() - ilcdgxyContext.getDeltaY(),
                        PainterUtil.getSensitivity(ilcdgxyContext, pen.getHotPointSize()),
                        ilcdgxyContext.getModelXYWorldTransformation(),
                        ilcdgxyContext.getGXYViewXYWorldTransformation());
                // Index 0 of an area-with-extra-point object is ignored, so touching it alone does
                // not count; the first other point in range returns true.
                if (touched && !isContaminatedAreaCenterPoint(i)) {
                    return true;
                }
            }
            return false;
        }
        // Outside editing modes the pixel test runs only when the delegate's own test returns
        // false.
        return m2525Painter.isTouched(graphics, mode, ilcdgxyContext) || isTouched(mode, ilcdgxyContext);
    }

    /**
     * Paints the delegate into an off-screen ARGB image and reports whether any pixel near the
     * mouse has nonzero alpha.
     */
    private boolean isTouched(int mode, ILcdGXYContext ilcdgxyContext){

        // Example: a click at (100, 50) gives the rectangle x 80, y 30, width 40, height 40.
        Rectangle mouseClickedRectangle = new Rectangle(ilcdgxyContext.getX() - CLICK_SENSITIVITY,
                ilcdgxyContext.getY() - CLICK_SENSITIVITY,
                CLICK_SENSITIVITY * 2,
                CLICK_SENSITIVITY * 2);

        Raster raster;
        // The image reaches from the origin to 20 pixels beyond the click, just enough to hold the
        // right and bottom edges of the rectangle; for the click at (100, 50) it is 120 by 70.
        BufferedImage img = new BufferedImage(ilcdgxyContext.getX() + CLICK_SENSITIVITY,
                ilcdgxyContext.getY() + CLICK_SENSITIVITY,
                BufferedImage.TYPE_INT_ARGB);

        Graphics g = img.getGraphics();
        g.setClip(mouseClickedRectangle);
        g.setColor(TRANSPARENT);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        try {
            m2525Painter.paint(g, mode, ilcdgxyContext);
        } finally {
            g.dispose();
        }

        try {
            // Any failure to read the raster is logged as a warning and counts as not touched.
            raster = img.getData(mouseClickedRectangle);
        } catch (Exception e){
            logger.warn("Could not retrieve image raster: {}", e.getMessage());
            return false;
        }

        return rasterHasOpaquePoints(raster);
    }

    /**
     * Scans the raster column by column and stops at the first pixel with nonzero alpha; an empty
     * raster gives false.
     */
    private boolean rasterHasOpaquePoints(Raster raster) {
        Rectangle bounds = raster.getBounds();
        for (int x = bounds.x; x < bounds.x + bounds.width; x ++) {
            for (int y = bounds.y; y < bounds.y + bounds.height; y++) {
                if (pixelIsOpaque(raster, x, y)){
                    return true;
                }
            }
        }
        return false;
    }

    private boolean pixelIsOpaque(Raster raster, int x, int y) {
        // Only interested in the alpha value for deciding transparency
        int[] pixel = raster.getPixel(x, y, (int[]) null);
        // Band 3 is alpha for TYPE_INT_ARGB images, so even a faint, partly transparent pixel
        // counts.
        return pixel[3] != 0;
    }

    @Override
    public void anchorPointSFCT(Graphics graphics, int mode, ILcdGXYContext ilcdgxyContext, Point point) throws TLcdNoBoundsException {
        m2525Painter.anchorPointSFCT(graphics, mode, ilcdgxyContext, point);
    }

    @Override
    public boolean supportSnap(Graphics graphics, ILcdGXYContext ilcdgxyContext) {
        return m2525Painter.supportSnap(graphics, ilcdgxyContext);
    }

    @Override
    public Object snapTarget(Graphics graphics, ILcdGXYContext ilcdgxyContext) {
        return m2525Painter.snapTarget(graphics, ilcdgxyContext);
    }

    @Override
    public Cursor getCursor(Graphics graphics, int mode, ILcdGXYContext ilcdgxyContext) {
        return m2525Painter.getCursor(graphics, mode, ilcdgxyContext);
    }

    @Override
    public String getDisplayName() {
        return m2525Painter.getDisplayName();
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener propertyChangeListener) {
        m2525Painter.addPropertyChangeListener(propertyChangeListener);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener propertyChangeListener) {
        m2525Painter.removePropertyChangeListener(propertyChangeListener);
    }

    /**
     * Returns a new wrapper around a clone of the delegate, with the same object and line style.
     */
    @Override
    public Object clone() {
        TacticalGraphicsPainterWrapper clone = new TacticalGraphicsPainterWrapper((ILcdGXYPainter) m2525Painter.clone());
        clone.object = object;
        // The setter also passes the style on to the clone's own polygon painter.
        clone.setLineStyle(lineStyle);
        return clone;
    }

    /**
     * Reads the type from the adapter's gis object; callers cast the current object first, so
     * other object types fail before reaching here.
     */
    private static boolean isSupportedForEditing(M2525TacticalGraphicToLuciadObjectAdapter m2525TacticalGraphicToLuciadObjectAdapter) {
        return typesSupportedForEditing.contains(m2525TacticalGraphicToLuciadObjectAdapter.getGisObject().getType());
    }

    private boolean shouldPaintContaminatedAreaAsPolygon(SymbolModelObject gisObject) {
        return (gisObject.getPoints().size() < 3) &&
                GisSymbolsUtil.isAreaWithExtraPoint(gisObject);
    }

    private void paintContaminatedAreaAsPolygon(Graphics graphics, int mode, ILcdGXYContext ilcdgxyContext) {
        // The object is handed to the polygon painter on each call, since setObject updates only
        // the delegate.
        polygonPainter.setObject(object);
        polygonPainter.paint(graphics, mode, ilcdgxyContext);
    }

    private boolean isContaminatedAreaCenterPoint(int i){
        // Index 0 is treated specially only for area-with-extra-point objects; for other objects
        // every index returns false.
        return GisSymbolsUtil.isAreaWithExtraPoint(getAdapter().getGisObject()) && i == 0;
    }
}
