package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.gui.ILcdIcon;
import com.luciad.gui.TLcdSymbol;
import com.luciad.shape.shape2D.ILcd2DEditableBounds;
import com.luciad.shape.shape2D.TLcdLonLatPoint;
import com.luciad.util.TLcdNoBoundsException;
import com.luciad.util.TLcdOutOfBoundsException;
import com.luciad.view.gxy.ALcdGXYPen;
import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.ILcdGXYPainter;
import com.luciad.view.gxy.ILcdGXYPen;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.layer.symbol.GisWayPoint;
import com.privivio.sitaware.commons.gis.layer.symbol.RouteSymbol;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolModelObject;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.SymbolObjectToLuciadObjectAdapter;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Point;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

/**
 * Painter decorator for symbols in the creation stage that paints an icon on the map for each point added to the drawn
 * shape.
 */
public class SymbolCreationPainterDecorator implements ILcdGXYPainter, PainterDecorator {

    /**
     * Holds the pen's icon between backup and restore within a single paint call.
     */
    private ILcdIcon currentHotPointIcon;
    private ILcdGXYPainter painter;
    private Object object;

    /**
     * Constructor
     * @param painter the painter that this decorator is supposed to decorate
     */
    public SymbolCreationPainterDecorator(ILcdGXYPainter painter) {
        this.painter = painter;
    }

    @Override
    public void setObject(Object object) {
        this.object = object;
        this.painter.setObject(object);
    }

    @Override
    public Object getObject() {
        return object;
    }

    @Override
    public void paint(Graphics graphics, int mode, ILcdGXYContext context) {
        ILcdGXYPen pen = context.getGXYPen();
        // 0x100 and 0x200 are the creation/editing help mode flags
        if ((mode & 0x100) == 0 && (mode & 0x200) == 0) {
            painter.paint(graphics, mode, context);
        } else {
            // The backup comes before the pink icon is set. The restore comes only after the
            // creation points, so both the wrapped painter and the creation points use the pink
            // icon.
            backupHotPointIcon(pen);
            configureHotPointIcon(pen);

            // Both help flags are cleared so the wrapped painter paints as in normal mode; for
            // example, mode 0x301 becomes 0x001.
            painter.paint(graphics, mode & ~0x100 & ~0x200, context);
            paintCreationPoints(graphics, context);

            restoreHotPointIcon(pen);
        }
    }

    @Override
    public void boundsSFCT(Graphics graphics, int mode, ILcdGXYContext context, ILcd2DEditableBounds bounds) throws TLcdNoBoundsException {
        painter.boundsSFCT(graphics, mode, context, bounds);
    }

    @Override
    public boolean isTouched(Graphics graphics, int mode, ILcdGXYContext context) {
        return painter.isTouched(graphics, mode, context);
    }

    @Override
    public void anchorPointSFCT(Graphics graphics, int mode, ILcdGXYContext context, Point point)
            throws TLcdNoBoundsException {
        painter.anchorPointSFCT(graphics, mode, context, point);
    }

    @Override
    public boolean supportSnap(Graphics graphics, ILcdGXYContext context) {
        return painter.supportSnap(graphics, context);
    }

    @Override
    public Object snapTarget(Graphics graphics, ILcdGXYContext context) {
        return painter.snapTarget(graphics, context);
    }

    @Override
    public Cursor getCursor(Graphics graphics, int mode, ILcdGXYContext context) {
        return painter.getCursor(graphics, mode, context);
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
    public Object clone() {
        return new SymbolCreationPainterDecorator((ILcdGXYPainter) painter.clone());
    }

    @Override
    public ILcdGXYPainter getDecoratedPainter() {
        return painter;
    }

    /**
     * Saves the current hot point icon so we can restore it after painting, which is needed because the hot point icon
     * is on the context's pen.
     *
     * @param pen gxy context pen
     */
    private void backupHotPointIcon(ILcdGXYPen pen) {
        if (pen instanceof ALcdGXYPen) {
            // Other pen types are not backed up, and the field keeps whatever it held before.
            currentHotPointIcon = ((ALcdGXYPen) pen).getHotPointIcon();
        }
    }

    /**
     * Sets the backed up hot point icon, if any is backed up. The hot point icon is located on the context's pen, and
     * should therefor be restored after drawing.
     *
     * @param pen gxy context pen
     */
    private void restoreHotPointIcon(ILcdGXYPen pen) {
        // A null backup is written back too, so the pen returns to its original icon.
        if (pen instanceof ALcdGXYPen) {
            ((ALcdGXYPen) pen).setHotPointIcon(currentHotPointIcon);
        }
    }

    /**
     * Configures the hot point icon on the pen so it paints nicely.
     *
     * @param pen gxy context pen
     */
    private void configureHotPointIcon(ILcdGXYPen pen) {
        if (pen instanceof ALcdGXYPen) {
            ALcdGXYPen p = (ALcdGXYPen) pen;
            // A new icon object is created on every paint in help mode.
            p.setHotPointIcon(new TLcdSymbol(1, 7, Color.PINK));
        }
    }

    /**
     * Paints the creation points for the symbol.
     */
    private void paintCreationPoints(Graphics graphics, ILcdGXYContext context) {
        // Only symbol and route adapters yield points; any other object gets an empty list and no
        // creation points.
        for (GisPoint point : getObjectPoints(getObject())) {
            ILcdGXYPen pen = context.getGXYPen();
            try {
                // Each GisPoint is read as longitude, latitude. A point that cannot be transformed
                // to view space is left out, and the rest are still drawn.
                pen.drawHotPoint(new TLcdLonLatPoint(point.longitude, point.latitude),
                        context.getModelXYWorldTransformation(),
                        context.getGXYViewXYWorldTransformation(),
                        graphics);
            } catch (TLcdOutOfBoundsException e) {
                // points that cannot be transformed are skipped
            }
        }
    }

    /**
     * Collects the GIS points on the object.
     *
     * @param object the symbol
     * @return GIS points
     */
    private List<GisPoint> getObjectPoints(Object object) {
        List<GisPoint> points = new ArrayList<>();

        if (object instanceof SymbolObjectToLuciadObjectAdapter) {
            ShapeModelObject modelObject = ((SymbolObjectToLuciadObjectAdapter) object)
                    .getGisObject();
            if (modelObject instanceof SymbolModelObject) {
                points.addAll(((SymbolModelObject) modelObject).getPoints());
            } else if (modelObject instanceof RouteSymbol) {
                // Route points are unwrapped from their waypoints.
                for (GisWayPoint point : ((RouteSymbol) modelObject).getPoints()) {
                    points.add(point.getGisPoint());
                }
            }
        }

        return points;
    }
}
