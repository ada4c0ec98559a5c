/*
 * Turns mouse drags on the map into freehand segments by sampling the pointer and sending edits to
 * the layer's editor for the object being created. A press records the start point and time. A
 * drag that comes more than SAMPLE_INTERVAL ms and at least SAMPLE_DISTANCE pixels after the last
 * sample first starts a segment at the recorded point, then appends the new point. A release
 * appends its point only when a segment was started. Undo removes the last segment, and both
 * finishing and undoing need at least one point.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.controller.handler;

import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.TLcdGXYContext;
import com.luciad.view.map.TLcdMapJPanel;
import com.privivio.sitaware.commons.gis.layer.symbol.FreehandModelObject;
import com.privivio.sitaware.commons.gis.luciad.internal.controller.model.ObjectCreationGisControllerModel;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.FreehandObjectToLuciadObjectAdapter;
import com.privivio.sitaware.framework.time.SystemTimeProvider;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseEvent;

public class FreehandCreationActionHandler extends ObjectCreationActionHandlerAdapter
{
    /**
     * Mode codes passed to the layer's GXY editor, for starting a segment and for appending a
     * point.
     */
    public static final int SEGMENT_STARTED = 2048;
    public static final int POINT_APPENDED = 4096; 

    private final TLcdMapJPanel mapPanel;
    private final ObjectCreationGisControllerModel model;
    /**
     * The last point and time sent to the editor. Before any drag qualifies, they hold the press
     * position and time.
     */
    private Point lastSampledPoint;
    private long lastSampledTimestamp;
    /**
     * Stays true until a drag produces a sample, so a press and release without movement adds
     * nothing.
     */
    private boolean startNewSegment = true;

    private final int SAMPLE_DISTANCE = 1;
    private final int SAMPLES_PER_SECOND = 15;
    private final int SAMPLE_INTERVAL_ORIG = 1000 / SAMPLES_PER_SECOND;
    /**
     * Minimum gap between samples in milliseconds, about 16 samples per second.
     */
    private final int SAMPLE_INTERVAL = 62;

    public FreehandCreationActionHandler(TLcdMapJPanel mapPanel, ObjectCreationGisControllerModel model)
    {
        this.mapPanel = mapPanel;
        this.model = model;
    }

    @Override
    public void mousePressed(MouseEvent event, Object object)
    {
        lastSampledPoint = event.getPoint();
        lastSampledTimestamp = SystemTimeProvider.getTime();
        startNewSegment = true;
    }

    @Override
    public void mouseReleased(MouseEvent event, Object object)
    {
        // With no segment started there is nothing to append to, so a plain click is ignored.
        if (!startNewSegment) {
            appendPointToSegment(object, event.getPoint());
        }
        startNewSegment = true;
    }

    @Override
    public void mouseDragged(MouseEvent event, Object object)
    {
        // Example: press at (10,10) at 0 ms. A drag to (12,10) at 50 ms is skipped. The same drag
        // at 70 ms passes both tests (70 > 62 and 2 ≥ 1), so a segment starts at (10,10) and
        // (12,10) is appended.
        if ((SystemTimeProvider.getTime() - lastSampledTimestamp > SAMPLE_INTERVAL) &&
                                                (event.getPoint().distance(lastSampledPoint) >= SAMPLE_DISTANCE))
        {
            if (startNewSegment) {
                // The segment starts at the press point rather than the drag point, so the stroke
                // includes where the mouse went down.
                startNewSegment(object, lastSampledPoint);
                startNewSegment = false;
            }
            appendPointToSegment(object, event.getPoint());
            lastSampledTimestamp = SystemTimeProvider.getTime();
            lastSampledPoint = event.getPoint();
        }
    }

    @Override
    public boolean canFinishCreation(Object object)
    {
        FreehandModelObject modelObject = getModelObject(object);
        return modelObject != null && modelObject.getPoints().size() > 0;
    }

    @Override
    public void lastActionCancelled(Object object)
    {
        FreehandModelObject modelObject = getModelObject(object);
        // Expects a freehand adapter that holds a model object, as canUndoLastAction checks.
        modelObject.removeLastSegment();
    }

    @Override
    public boolean canUndoLastAction(Object object)
    {
        FreehandModelObject modelObject = getModelObject(object);
        return modelObject != null && modelObject.getPoints().size() > 0;
    }
    
    private void startNewSegment(Object object, Point point)
    {
        modifyObjectByEditor(object, SEGMENT_STARTED, point);
    }

    private void appendPointToSegment(Object object, Point point)
    {
        modifyObjectByEditor(object, POINT_APPENDED, point);
    }

    private void modifyObjectByEditor(Object object, int mode, Point point)
    {
        // A Graphics is obtained for each edit and disposed in finally, with a guard for a null
        // Graphics.
        Graphics graphics = mapPanel.getGraphics();
        try {
            model.getLayer().getGXYEditor(object).edit(graphics, mode, createContextForPoint(point));
        } finally {
            if (graphics != null) {
                graphics.dispose();
            }
        }
    }

    private ILcdGXYContext createContextForPoint(Point editPoint)
    {
        // The context carries the map panel, the layer and the pixel position the editor acts on.
        TLcdGXYContext context = new TLcdGXYContext(mapPanel, model.getLayer());
        context.setX(editPoint.x);
        context.setY(editPoint.y);
        return context;
    }

    private FreehandObjectToLuciadObjectAdapter getAdapter(Object object)
    {
        // A null object passes through as null. A non-freehand object makes this cast throw
        // ClassCastException.
        return (FreehandObjectToLuciadObjectAdapter) object;
    }

    private FreehandModelObject getModelObject(Object object)
    {
        FreehandObjectToLuciadObjectAdapter adapter = getAdapter(object);
        return adapter != null ? (FreehandModelObject) adapter.getGisObject() : null;
    }
}
