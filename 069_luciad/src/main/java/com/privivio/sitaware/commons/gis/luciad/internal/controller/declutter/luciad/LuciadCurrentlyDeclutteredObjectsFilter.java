/*
 * Accepts a map object only if it wraps a GIS model object and the declutter manager of the
 * layer's GIS component reports that object as decluttered. Everything else is rejected.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.controller.declutter.luciad;

import com.luciad.util.ILcdFilter;
import com.privivio.sitaware.commons.gis.GisComponent;
import com.privivio.sitaware.commons.gis.layer.GisModelObject;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.BasicLayer;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.ModelObjectToLuciadObjectAdapter;

public class LuciadCurrentlyDeclutteredObjectsFilter implements ILcdFilter<Object> {
	private final BasicLayer<?, ?> layer;

	public LuciadCurrentlyDeclutteredObjectsFilter(BasicLayer<?, ?> layer) {
		this.layer = layer;
	}

	@Override
	public boolean accept(Object object) {
		if (object instanceof ModelObjectToLuciadObjectAdapter) {
			GisModelObject gisObject = ((ModelObjectToLuciadObjectAdapter) object).getGisObject();
			GisComponent gisComponent = layer.getGisComponent();
			// If the layer has no GIS component, there is no declutter manager to ask, so the
			// object falls through to false.
			if (gisComponent != null) {
				return gisComponent.getLayerControl().getDeclutterManager().isDecluttered(gisObject);
			}
		}
		return false;
	}
}
