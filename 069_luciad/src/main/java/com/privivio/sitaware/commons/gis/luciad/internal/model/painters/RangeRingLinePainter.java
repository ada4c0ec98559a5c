/*
 * Handles a range-ring line without calling the inherited circle drawing in paint. Its only output
 * is a single hot-point handle at the ring's model point, drawn when render mode bit 0x20 is set.
 * setObject must run first to cache the adapter and its model object.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.gui.ILcdIcon;
import com.luciad.shape.ILcdPoint;
import com.luciad.shape.shape2D.TLcdLonLatPoint;
import com.luciad.util.TLcdOutOfBoundsException;
import com.luciad.view.gxy.ALcdGXYPen;
import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.painter.TLcdGXYCirclePainter;
import com.privivio.sitaware.commons.gis.GeoTools;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.layer.RangeRingsGisModelObject;
import com.privivio.sitaware.commons.gis.luciad.internal.rangerings.RangeRingToLuciadObjectAdaptor;

import java.awt.Graphics;
import java.awt.Graphics2D;

/**
 * Painter for Range Rings Line.
 */
public class RangeRingLinePainter extends TLcdGXYCirclePainter {

    private RangeRingToLuciadObjectAdaptor rangeRingToLuciadObjectAdaptor;
    private RangeRingsGisModelObject rangeRingsGisModelObject;

    private GeoTools geoTools;

    public RangeRingLinePainter(GeoTools geoTools) {
        this.geoTools = geoTools;
    }

    @Override
    public void setObject(Object aObject) {
        super.setObject(aObject);
        // Throws ClassCastException for anything other than a RangeRingToLuciadObjectAdaptor.
        rangeRingToLuciadObjectAdaptor = (RangeRingToLuciadObjectAdaptor) aObject;
        rangeRingsGisModelObject = rangeRingToLuciadObjectAdaptor.getGisObject();
    }

    @Override
    public void paint(Graphics aGraphics, int aRenderMode, ILcdGXYContext aGXYContext) {
        // only the handles are painted, and only when selected
        Graphics2D graphics2D = (Graphics2D) aGraphics;
        // Bit 0x20 is treated as selection; when it is clear, nothing is painted.
        boolean selected = (aRenderMode & 0x20) != 0;

        if (selected) {
            drawHandles(graphics2D, aGXYContext);
        }
    }

    /**
     * Draws handles on Range Ring Line Points
     * @param aGraphics Graphics
     * @param aGXYContext Information about current view
     */
    private void drawHandles(Graphics aGraphics, ILcdGXYContext aGXYContext) {
        ALcdGXYPen pen = (ALcdGXYPen) aGXYContext.getGXYPen();

        // remember the hotpoint icon
        ILcdIcon originalHotPointIcon = pen.getHotPointIcon();

        GisPoint gisPoint = rangeRingsGisModelObject.getGisPoint();
        // TLcdLonLatPoint takes longitude first.
        ILcdPoint perimeter = new TLcdLonLatPoint(gisPoint.longitude, gisPoint.latitude);
        // If the point cannot be transformed into the view, TLcdOutOfBoundsException is caught and
        // no handle appears.
        try {
            pen.drawHotPoint(perimeter, aGXYContext.getModelXYWorldTransformation(),
                             aGXYContext.getGXYViewXYWorldTransformation(), aGraphics);
        }
        catch (TLcdOutOfBoundsException e) {
        }
        finally {
            // Puts back the icon read before drawing, on both the normal and the exception path.
            pen.setHotPointIcon(originalHotPointIcon);
        }
    }
}
