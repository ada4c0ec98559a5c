/*
 * Paints route way points as icons through the Luciad icon painter, fading every way point of a
 * route in execution except the active one. paint removes the highlight bit from the mode and
 * hands over to doPaint. doPaint puts an alpha composite in place around the inherited painting
 * and then restores the previous composite. Hit testing uses only the icon size, and editing is
 * refused. The painted object must be a WayPointPosition, since several methods cast getObject()
 * to it.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.gui.ILcdIcon;
import com.luciad.shape.shape2D.ILcd2DEditableBounds;
import com.luciad.util.TLcdNoBoundsException;
import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.ILcdGXYPen;
import com.luciad.view.gxy.painter.TLcdGXYIconPainter;
import com.privivio.sitaware.commons.gis.layer.symbol.WayPointProperty;
import com.privivio.sitaware.commons.gis.luciad.internal.util.GisSymbolsUtil;
import com.privivio.sitaware.framework.utility.util.ResourceBundleReader;

import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

/**
 * Painter for WayPointPosition. This class is basically a wrapper
 * for TLcdGXYIconPainter, though we need it in order to be able
 * to change the painting of active and inactive routes.
 */
public class WayPointPainter extends TLcdGXYIconPainter {

    /**
     * The bundle is loaded with the class loader of SymbolPainterFactory under the base name
     * "GisUi"; both fields are static, so they are read once when the class is initialized.
     */
    private static final ResourceBundleReader uiResources = new ResourceBundleReader(SymbolPainterFactory.class.getClassLoader(), "GisUi");
    /**
     * A value Float.parseFloat cannot parse makes class initialization fail; doPaint uses this
     * alpha for way points that are not active.
     */
    private static final float ACTIVE_WAY_POINT_ALPHA = Float.parseFloat(uiResources.getString("RouteExecution.ActiveWaypoint.Alpha"));

    @Override
    public void paint(Graphics graphics, int mode, ILcdGXYContext context) {
        // Filter out the highlighted flag before painting
        if ((mode & 0x20) != 0) {
            // With the flag cleared, the inherited painter draws a highlighted way point the same
            // as a plain one.
            mode &= ~0x20;
        }

        doPaint(graphics, mode, context);
    }

    @Override
    public boolean edit(Graphics graphics, int mode, ILcdGXYContext context) {
        // Every edit is refused, so this painter never changes the way point.
        return false;
    }

    @Override
    public boolean isTouched(Graphics graphics, int mode, ILcdGXYContext context) {
        boolean touch = false;
        // A touch is only reported when neither bit 2 nor bit 0x40 is set in mode; otherwise the
        // result stays false.
        if((mode & 2) == 0) {
            if((mode & 0x40) == 0) {
                WayPointPosition point = (WayPointPosition) getObject();
                ILcdGXYPen pen = context.getGXYPen();
                // A 24 by 16 icon, for example, gives a touch radius of max(16, 24) / 2 = 12,
                // using integer division.
                Dimension iconDimension = getIconDimension();
                //It should not be possible to select the way point by touching the label,
                //therefore the radius is calculated based on icon dimensions.
                touch = pen.isTouched(point, context.getX(), context.getY(), Math.max(iconDimension.height, iconDimension.width) / 2, context.getModelXYWorldTransformation(), context.getGXYViewXYWorldTransformation());
            }
        }
        return touch;
    }

    private Dimension getIconDimension(){
        ILcdIcon icon = getIconProvider().getIcon(getObject());
        return new Dimension(icon.getIconWidth(), icon.getIconHeight());
    }
    
    @Override
    public void boundsSFCT(Graphics graphics, int mode, ILcdGXYContext context, ILcd2DEditableBounds bounds) throws TLcdNoBoundsException {
        super.boundsSFCT(graphics, mode, context, bounds);
    }

    private void doPaint(Graphics graphics, int mode, ILcdGXYContext context) {
        Graphics2D graphics2d = (Graphics2D) graphics;
        Composite oldComposite = graphics2d.getComposite();

        // Fading applies only when the owning route is in execution and this way point's active
        // flag is not true; in any other case the current composite is used unchanged.
        if (GisSymbolsUtil.isRouteExecution(((WayPointPosition) getObject()).getRoute()) && !isActiveWayPoint()) {
            AlphaComposite ac = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, ACTIVE_WAY_POINT_ALPHA);
            graphics2d.setComposite(ac);
        }

        super.paint(graphics, mode, context);

        // Restoring the saved composite keeps the alpha from carrying over to anything painted
        // next on the same Graphics.
        graphics2d.setComposite(oldComposite);
    }

    private boolean isActiveWayPoint(){
        Object active = ((WayPointPosition) getObject()).getWayPoint().getWayPointProperty(WayPointProperty.WAYPOINT_ACTIVE_EXECUTION);
        // Anything other than a Boolean true, including a missing property, counts as inactive.
        return active instanceof Boolean && (Boolean)active;
    }
}
