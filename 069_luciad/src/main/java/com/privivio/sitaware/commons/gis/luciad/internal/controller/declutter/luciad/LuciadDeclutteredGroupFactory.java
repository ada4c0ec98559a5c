/*
 * Builds a LuciadDeclutteredGroup from a batch of GIS object and layer pairs. Each pair is wrapped
 * in a LuciadDeclutteredObject bound to the same map panel that the group itself uses.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.controller.declutter.luciad;

import com.luciad.view.map.TLcdMapJPanel;
import com.privivio.sitaware.commons.gis.GisModelObjectLayerPair;
import com.privivio.sitaware.commons.gis.luciad.internal.controller.declutter.DeclutteredGroup;
import com.privivio.sitaware.commons.gis.luciad.internal.controller.declutter.DeclutteredGroupFactory;

import java.util.Collection;
import java.util.stream.Collectors;

class LuciadDeclutteredGroupFactory implements DeclutteredGroupFactory {

	private final TLcdMapJPanel mapPanel;

	LuciadDeclutteredGroupFactory(TLcdMapJPanel mapPanel) {
		this.mapPanel = mapPanel;
	}

	@Override
	public DeclutteredGroup createDeclutteredGroup(Collection<GisModelObjectLayerPair> gisObjects) {
		return new LuciadDeclutteredGroup(toLuciadObjects(gisObjects), mapPanel);
	}

	private Collection<LuciadDeclutteredObject> toLuciadObjects(Collection<GisModelObjectLayerPair> gisObjects) {
		// The list keeps the input's order and duplicates, and the group then copies it into its
		// own set.
		return gisObjects.stream()
				.map(this::convertToLuciadObject)
				.collect(Collectors.toList());
	}

	private LuciadDeclutteredObject convertToLuciadObject(GisModelObjectLayerPair gisObject) {
		return new LuciadDeclutteredObject(gisObject, mapPanel);
	}
}
