package com.privivio.sitaware.commons.gis.luciad.internal.model.painters;

import com.luciad.shape.shape2D.TLcd2DEditablePointList;
import com.luciad.shape.shape2D.TLcdLonLatPoint;
import com.luciad.shape.shape2D.TLcdLonLatPolyline;
import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.ILcdGXYPainterStyle;
import com.luciad.view.gxy.painter.TLcdGXYPointListPainter;
import com.luciad.view.map.TLcdMapJPanel;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.layer.symbol.FreehandModelObject;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.FreehandObjectToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.util.ConversionUtil;

import java.awt.Graphics;
import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

/**
 * Custom painter needed for painting freehand shape model objects, represented
 * by the FreehandModelObject / FreehandObjectToLuciadObjectAdapter classes.
 *
 */
public class FreehandShapePainter extends TLcdGXYPointListPainter {

    private final TLcdMapJPanel mapPanel;
    /**
     * One delegate serves every segment. setObject is called on it right before each paint or
     * touch test, so its current object is only the last segment handled.
     */
    private TLcdGXYPointListPainter painter = new FreehandSegmentPainter(4);
    /**
     * Rebuilt by setObject and read only by isTouched. paint builds its own polylines from the
     * model instead.
     */
    private List<TLcdLonLatPolyline> luciadObjects = new ArrayList<TLcdLonLatPolyline>();
    
    public FreehandShapePainter(TLcdMapJPanel mapPanel) {
        super();
        this.mapPanel = mapPanel;
    }

    @Override
    public void setLineStyle(ILcdGXYPainterStyle lineStyle) {
        // The delegate does the actual segment painting, so it must carry the same line style as
        // this painter.
        super.setLineStyle(lineStyle);
        painter.setLineStyle(lineStyle);
    }

    /**
     * Constructs a Luciad object based on the GIS freehand points in the model object.
     * @param gisPoints GIS points in the model object
     * @return Luciad object
     */
    private TLcdLonLatPolyline constructLuciadObject(List<GisPoint> gisPoints) {
        // Each GisPoint becomes longitude as x and latitude as y. An empty segment gives a
        // polyline with no points.
        ArrayList<TLcdLonLatPoint> lonlatPoints = new ArrayList<TLcdLonLatPoint>();
        
        for (GisPoint gPoint : gisPoints) {
            lonlatPoints.add(new TLcdLonLatPoint(gPoint.longitude, gPoint.latitude));
        }
       
        TLcdLonLatPoint[] pointsArray = lonlatPoints.toArray(new TLcdLonLatPoint[lonlatPoints.size()]);
        TLcd2DEditablePointList pointList = new TLcd2DEditablePointList(pointsArray, false);
        return new TLcdLonLatPolyline(pointList);
    }
    
    @Override
    public void setObject(Object object) {
        // The base class stores the object first, so getObject returns it afterwards. Any object
        // other than a FreehandObjectToLuciadObjectAdapter holding a FreehandModelObject fails the
        // casts.
        super.setObject(object);
        FreehandObjectToLuciadObjectAdapter adapter = (FreehandObjectToLuciadObjectAdapter)object;
        List<List<GisPoint>> extracted = ((FreehandModelObject)adapter.getGisObject()).getPoints();
        // Cleared before rebuilding, so the cache always holds one polyline per current segment,
        // in model order.
        luciadObjects.clear();
        
        for (List<GisPoint> list : extracted) {
            TLcdLonLatPolyline polyline = constructLuciadObject(list);
            luciadObjects.add(polyline);
        }
    }

    @Override
    public boolean isTouched(Graphics graphics, int mode, ILcdGXYContext context){
        // Never touched in modes with bit 2 or 0x40 set; otherwise touched if any segment is touched
        if ((mode & 2) != 0 || (mode & 0x40) != 0) {
          return false;
        } else {
            // Stops at the first touched segment. With an empty cache, or before any setObject
            // call, nothing is touched.
            for (TLcdLonLatPolyline object : luciadObjects) {
                painter.setObject(object);
                if (painter.isTouched(graphics, mode, context)) {
                    return true;
                }
            }
            
            return false;
        }
    }
    
    /**
     * Paints each segment of the freehand object.
     *
     * @param graphics the graphics to paint on.
     * @param mode the paint mode.
     * @param context a context object describing the context in which this painter paints.
     */
    @Override
    public void paint(Graphics graphics, int mode, ILcdGXYContext context) {
        // Reads the model on every paint rather than the cache, so points added since the last
        // setObject are still drawn.
        FreehandObjectToLuciadObjectAdapter adapter = (FreehandObjectToLuciadObjectAdapter) getObject();
        List<List<GisPoint>> extracted = ((FreehandModelObject)adapter.getGisObject()).getPoints();
        
        for (List<GisPoint> list : extracted) {
            TLcdLonLatPolyline polyline = constructLuciadObject(list);
            painter.setObject(polyline);
            painter.paint(graphics, mode, context);
        }
    }

    @Override
    public boolean edit(Graphics graphics, int mode, ILcdGXYContext context) {
        // The base edit runs first. Its result is kept unless a point is accepted below.
        boolean result = super.edit(graphics, mode, context);

        FreehandObjectToLuciadObjectAdapter adapter = (FreehandObjectToLuciadObjectAdapter) getObject();

        // Computed before anything is added, so the duplicate check compares against the model as
        // it was.
        TLcdLonLatPoint pointToAdd = getGisPointFromContext(context);

        // A click on the same location as the last stored point is ignored. The result is still
        // true whenever the point differs, even if neither mode bit below is set.
        if (canAddPoint(pointToAdd)) {
            // Checked before 0x800, so when both bits are set only the append path runs.
            if ((mode & 0x1000) != 0) {
                addAdapterPoint(mode, context);
                adapter.pointAppended();
                // Rebuilds the segment cache so isTouched sees the new point.
                this.setObject(adapter);
            } else if ((mode & 0x800) != 0) {
                addAdapterPoint(mode, context);
                // The point was appended to the end of the list, so its index is count minus one.
                // With 5 points after appending, index 4 is reported.
                adapter.pointInserted(adapter.get2DEditablePointList().getPointCount() - 1);
                this.setObject(adapter);
            }

            result = true;
        }

        return result;
    }

    /**
     * @return -1 as the number of clicks for creating an object
     */
    @Override
    public int getCreationClickCount() {
        return -1;
    }

    /**
     * Add the currently edited point to the FreehandModelObject inside the adapter object.
     * @param mode causing human interaction
     * @param context specifies the context under which the human interaction took place
     */
    private void addAdapterPoint(int mode, ILcdGXYContext context) {
        FreehandObjectToLuciadObjectAdapter adapter = (FreehandObjectToLuciadObjectAdapter) getObject();
        
        // Convert the edited view point to GIS
        GisPoint editedAtGisPoint = ConversionUtil.convertViewPointToGisPoint(new Point(context.getX(), context.getY()), mapPanel);
        
        // Add a Luciad point based on the GIS point to the Luciad polyline representation of the adapter
        TLcdLonLatPoint pointToAdd = new TLcdLonLatPoint(editedAtGisPoint.longitude, editedAtGisPoint.latitude);
        // The point goes into the adapter's editable point list. edit then notifies the adapter
        // through pointAppended or pointInserted.
        append2DPoint(adapter.get2DEditablePointList(), pointToAdd.getX(), pointToAdd.getY(), mode, context);
    }
    
    private TLcdLonLatPoint getGisPointFromContext(ILcdGXYContext context) {
        GisPoint editedAtGisPoint = ConversionUtil.convertViewPointToGisPoint(new Point(context.getX(), context.getY()), mapPanel);
        return new TLcdLonLatPoint(editedAtGisPoint.longitude, editedAtGisPoint.latitude);
    }

    private boolean canAddPoint(TLcdLonLatPoint pointToAdd) {
        boolean result = true;
       
        FreehandObjectToLuciadObjectAdapter adapter = (FreehandObjectToLuciadObjectAdapter) getObject();
        List<List<GisPoint>> modelPoints = getModelObjectPoints(adapter);
        
        // With no segments, or an empty last segment, any point may be added. Otherwise only the
        // last point of the last segment is compared, using GisPoint.equals after converting back.
        if (modelPoints.size() > 0) {
            // Take the last point of the last element
            List<GisPoint> lastSegment = modelPoints.get(modelPoints.size() - 1);
            if (lastSegment.size() > 0) {
                GisPoint lastPoint = lastSegment.get(lastSegment.size() - 1);

                // See if the point to add is equal to the last one added
                result = !lastPoint.equals(ConversionUtil.convertLuciadPointToGisPoint(pointToAdd));
            }
        }

        return result;
    }

    /**
     * Return the polyline points from the FreehandModelObject inside the adapter.
     * @param adapter the adapter
     * @return polyline points
     */
    private List<List<GisPoint>> getModelObjectPoints(FreehandObjectToLuciadObjectAdapter adapter) {
        return (((FreehandModelObject) adapter.getGisObject()).getPoints());
    }

    /**
     * Small extension of {@link TLcdGXYPointListPainter} for use by this painter.
     */
    private  class FreehandSegmentPainter extends TLcdGXYPointListPainter {

        /**
         * Creates a new painter to paint a point list 
         * @param aPaintMode a painting mode
         */
        public FreehandSegmentPainter(int aPaintMode) {
            super(aPaintMode);
        }
        
        /**
         *
         * @param aGraphics the Graphics device to paint on
         * @param aPaintMode the mode for how the object is painted
         * @param aGXYContext the context for the painting.
         */
        @Override
        public void paint(Graphics aGraphics, int aPaintMode, ILcdGXYContext aGXYContext) {
            // Clear mode bit 2 before painting
            if ((aPaintMode & 2) != 0) {
                aPaintMode &= ~2;
            }
            
            super.paint(aGraphics, aPaintMode, aGXYContext);
        }
        
    }
}
