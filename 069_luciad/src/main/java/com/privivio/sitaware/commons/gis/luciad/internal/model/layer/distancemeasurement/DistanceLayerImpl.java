package com.privivio.sitaware.commons.gis.luciad.internal.model.layer.distancemeasurement;

import com.luciad.model.ILcdModel;
import com.luciad.view.gxy.ILcdGXYLayer;
import com.privivio.sitaware.commons.gis.GisMouseEvent;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.layer.DistanceGisModelObject;
import com.privivio.sitaware.commons.gis.luciad.internal.distancemeasurement.DistanceUpdateManager;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.BasicLayer;

import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;

/**
 * Luciad implementation of the {@link com.privivio.sitaware.commons.gis.layer.GisLayer}
 * interface specific for distance measurement layers.
 */
public class DistanceLayerImpl extends BasicLayer<DistanceGisModelObject, DistanceLineToLuciadObjectAdapter> {
    
    /**
     * Also returned by DistanceMeasurementModelDescriptor.getTypeName, so a distance model and its
     * layer report the same type string.
     */
    public static final String LAYER_TYPE = "DISTANCE_MEASUREMENT";

    public DistanceLayerImpl(ILcdModel lcdModel) {
        super(lcdModel);
    }

    @Override
    public void destroy() {
        // Nothing to do.
    }

    @Override
    public DistanceGisModelObject getDomainObjectFromLuciadObject(DistanceLineToLuciadObjectAdapter luciadObject) {
        return luciadObject.getGisObject();
    }
    
    @Override
    public Collection<DistanceGisModelObject> getObjectsAt(GisMouseEvent event) {
    	Collection<DistanceGisModelObject> selectedObjects = super.getObjectsAt(event);
    	
    	// A miss returns a new immutable empty list rather than the collection from the base
    	// class.
    	if(selectedObjects.isEmpty()){
    		return Collections.emptyList();
    	}
    	
    	// Only lines can be selected, not the snapped icons which are part of them.
    	for(DistanceGisModelObject selectedObject : selectedObjects){
    		// Points are walked by index because snapped objects are keyed by point index. If any
    		// hit line has a snapped point near the click, nothing is returned, not even other
    		// lines hit by the same click.
    		for(int i = 0; i < selectedObject.getPoints().size(); i++){
    			GisPoint point = selectedObject.getPoints().get(i);
    			if(DistanceUpdateManager.isNearSymbol(getMapPanel(), event.getLat(), 
    				event.getLon(), point)){
    				
    				// A point near the click that is not snapped does not block selection.
    				if(selectedObject.getSnappedObjects().containsKey(i)){
    					return Collections.emptyList();
    				}
    				
    			} 
    		}
    	}

        return selectedObjects;
    }

    /**
     * Linear scan of the whole model using equals, not identity. The first match wins, and null is
     * returned when nothing matches.
     */
    @Override
    public DistanceLineToLuciadObjectAdapter getLuciadObjectFromDomainObject(DistanceGisModelObject domainObject) {
        // Get all distance measurement objects from the model
        Enumeration elements = getModel().elements();
        
        // Loop through all objects and find the one with the matching domain object
        while(elements.hasMoreElements()) {
            Object next = elements.nextElement();
            
            // Model elements of other types are skipped.
            if(next instanceof DistanceLineToLuciadObjectAdapter) {
                DistanceGisModelObject object = ((DistanceLineToLuciadObjectAdapter) next).getGisObject();
                
                if(object != null && object.equals(domainObject)) {
                    return (DistanceLineToLuciadObjectAdapter) next;
                }
            }
        }
        
        return null;
    }

    public String getType() {
        return LAYER_TYPE;
    }

    /**
     * Null means this layer has no mini map counterpart.
     */
    @Override
    public ILcdGXYLayer getMiniMapLayer() {
        // The measure tool is not displayed in the mini map
        return null;
    }
}
