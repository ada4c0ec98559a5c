package com.privivio.sitaware.commons.gis.luciad.internal.model.layer.distancemeasurement;

import com.luciad.shape.ILcdPoint;
import com.luciad.shape.shape2D.ILcd2DEditablePointList;
import com.luciad.shape.shape2D.TLcd2DEditablePointList;
import com.luciad.shape.shape2D.TLcdLonLatPoint;
import com.luciad.shape.shape2D.TLcdLonLatPolyline;
import com.luciad.view.map.TLcdMapJPanel;
import com.privivio.sitaware.commons.gis.GeoTools;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.layer.DistanceGisModelObject;
import com.privivio.sitaware.commons.gis.layer.GisModelObject;
import com.privivio.sitaware.commons.gis.luciad.internal.distancemeasurement.DistanceUpdateManager;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.ModelObjectToLuciadObjectAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Luciad specific adapter for the {@link DistanceGisModelObject} class.
 * 
 * This class extends the Luciad library class {@link TLcdLonLatPolyline} as
 * this is the representation used in the library.
 * 
 * Because domain model may have a different representation from the Luciad
 * library classes this class is used to wrap the domain model into a class
 * corresponding to the Luciad conventions.
 */
public class DistanceLineToLuciadObjectAdapter extends TLcdLonLatPolyline implements ModelObjectToLuciadObjectAdapter<DistanceGisModelObject> {

    private final TLcdMapJPanel mapPanel;
    private final DistanceGisModelObject gisObject;
    private final GeoTools geoTools;

    public DistanceLineToLuciadObjectAdapter(TLcdMapJPanel mapPanel, DistanceGisModelObject gisObject, GeoTools geoTools) {
        // The polyline gets new TLcdLonLatPoint objects built from the domain points, so later
        // edits to the domain point list do not move the polyline.
        super(getPoints(gisObject));
        this.mapPanel = mapPanel;
        this.gisObject = gisObject;
        this.geoTools = geoTools;
    }

    @Override
    public DistanceGisModelObject getGisObject() {
        return gisObject;
    }

    /**
     * Method to convert the {@link GisPoint} in the domain model of this class
     * to {@link TLcdLonLatPoint} objects in order to build a Luciad
     * representation of the points.
     *
     * @param object the domain model object to get the {@link TLcdLonLatPoint}
     * objects from
     * @return an editable point list of {@link TLcdLonLatPoint} objects corresponding to the
     * points in the domain model of this polyline
     */
    public static ILcd2DEditablePointList getPoints(DistanceGisModelObject object) {
        List<GisPoint> gisPoints = object.getPoints();

        // TLcdLonLatPoint takes longitude first, while GisPoint is built latitude first. For
        // example, GisPoint(55.6, 12.5) becomes TLcdLonLatPoint(12.5, 55.6).
        ArrayList<TLcdLonLatPoint> lonlatPoints = gisPoints.stream().map(gPoint -> new TLcdLonLatPoint(gPoint.longitude, gPoint.latitude)).collect(Collectors.toCollection(ArrayList::new));
        return new TLcd2DEditablePointList(lonlatPoints.toArray(new TLcdLonLatPoint[lonlatPoints.size()]), false);
    }

    /**
     * Method to update the GisModelObject, when editing the object with the
     * Luciad editor. This updates the points of the GisModelObject.
     */
    public void objectModifiedByEditor() {
    	
    	// Read before setPoints replaces them. Editor point i is matched to original point i, so
    	// the editor point count must not exceed the original count.
    	List<GisPoint> originalGisPoints = gisObject.getPoints();
    	Map<GisPoint, Double> originalAltitudes = gisObject.getAltitudes();
    	
    	// Rebuilt from scratch: a moved point keeps a snap only if a symbol is found at its new
    	// position.
    	HashMap<Integer, GisModelObject> snappedObjects = new HashMap<>();

        // Get the current set of points for the object.
        ILcd2DEditablePointList editablePointList = get2DEditablePointList();
        
        List<GisPoint> gisPoints = new ArrayList<>(editablePointList.getPointCount());
        Map<GisPoint, Double> altitudes = new HashMap<>(editablePointList.getPointCount());
        
        // Iterate through the points, to check if the object is snapped to a symbol
        // or if a new snap should be performed.
        for(int i = 0; i < editablePointList.getPointCount(); i++){
        	ILcdPoint point = editablePointList.getPoint(i);
        	TLcdLonLatPoint lonLatPoint;
        	
        	if(point instanceof TLcdLonLatPoint){
        		double latitude = ((TLcdLonLatPoint)point).getLat();
        		double longitude = ((TLcdLonLatPoint)point).getLon();
        		GisPoint originalGisPoint = originalGisPoints.get(i);
        		
        		// Check if the position of the point has actually moved.
        		if(originalGisPoint.latitude == latitude 
        			&& originalGisPoint.longitude == longitude){
        			
        			// Check if the point is snapped to a symbol.
        			if(gisObject.getSnappedObjects().containsKey(i)){
        				// An unmoved point keeps its existing snap.
        				snappedObjects.put(i, gisObject.getSnappedObjects().get(i));
        			}
        			
        			// The point has not moved, so the original point is used.
        			gisPoints.add(originalGisPoint);
        			// The stored altitude is reused instead of being looked up again, which may
        			// put a null value.
        			altitudes.put(originalGisPoint, originalAltitudes.get(originalGisPoint));

        			// Skips the snap and altitude lookup below.
        			continue;
        		}
        		
        		// Get a possible snapped symbol
        		GisModelObject gisModelObject = DistanceUpdateManager.getSnappedSymbol(mapPanel, latitude, longitude);
        		
        		// A snapped symbol exists
        		if(gisModelObject != null){
        			
        			// Extract the position of the symbol.
        			GisPoint gisPoint = DistanceUpdateManager.getPositionFromGisObject(gisModelObject, latitude, longitude);
        			
        			// Create a new Luciad point from the position.
        			lonLatPoint = new TLcdLonLatPoint(gisPoint.longitude, gisPoint.latitude);
        			
        			// Save the reference to the symbol.
        			snappedObjects.put(i, gisModelObject);
        			
        			// Move the point.
        			editablePointList.move2DPoint(i, gisPoint.longitude, gisPoint.latitude);
        			
        		}
        		else{
        			// A moved point with no symbol nearby keeps the position the editor gave it.
        			lonLatPoint = (TLcdLonLatPoint)point;
        		}
        	}
        	else{
        		// Points that are not lon/lat are copied into a TLcdLonLatPoint and never checked
        		// for snapping.
        		lonLatPoint = new TLcdLonLatPoint(point);
        	}
        	
        	// GisPoint takes latitude first, so the order is swapped back here.
        	GisPoint gisPoint = new GisPoint(lonLatPoint.getLat(), lonLatPoint.getLon());
        	gisPoints.add(gisPoint);
        	
        	// Get the altitude.
        	Double altitude = geoTools.getAltitudeAboveSeaLevel(gisPoint);
        	
        	// With no altitude available, that point gets no entry in the map.
        	if (altitude != null){
		        altitudes.put(gisPoint, altitude);
        	}
        }
        
        // Save the points.
        gisObject.setPoints(gisPoints);
        gisObject.setSnappedObjects(snappedObjects);
        // Merged into the existing map, so entries for points that no longer exist stay in it.
        gisObject.getAltitudes().putAll(altitudes);

        // Check if the updated object actually has a snapped symbol.
        // Otherwise no point in moving the point.
        if(snappedObjects.size() > 0){
        	// Transform the edited shape back to the 2d layer.
        	set2DEditablePointList(editablePointList);        	
        }
    }
}
