/*
 * Assigns label priorities from the decluttering state of the group holding an object. The group
 * is found by converting the map object to its GIS object and looking that up in the repository.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.controller.declutter.luciad;

import com.luciad.view.gxy.ILcdGXYContext;
import com.luciad.view.gxy.ILcdGXYMultiLabelPriorityProvider;
import com.privivio.sitaware.commons.gis.layer.GisModelObject;
import com.privivio.sitaware.commons.gis.luciad.internal.controller.declutter.DeclutteredGroup;
import com.privivio.sitaware.commons.gis.luciad.internal.controller.declutter.DeclutteredGroupsRepository;
import com.privivio.sitaware.commons.gis.luciad.internal.controller.declutter.DeclutteringState;

import java.util.Optional;

class LuciadDeclutteredLabelPriorityProvider implements ILcdGXYMultiLabelPriorityProvider {

	private final LuciadToGisObjectConverter converter;
	private final DeclutteredGroupsRepository repository;

	LuciadDeclutteredLabelPriorityProvider(DeclutteredGroupsRepository repository) {
		this.repository = repository;
		converter = new LuciadToGisObjectConverter();
	}

	@Override
	public int getPriority(Object luciadObject, int labelIndex, int subLabelIndex, ILcdGXYContext gxyContext) {
		GisModelObject gisObject = converter.convertToGisObject(luciadObject);
		
		Optional<DeclutteredGroup> declutteredGroup = repository.findGroupByObject(gisObject);
		// An object outside any group yields a null state and is treated the same as STATIC.
		DeclutteringState state = declutteredGroup.map(DeclutteredGroup::getState).orElse(null);
		
		// The first label and further labels get separate priorities, depending on whether the object is actively decluttered
		if (labelIndex == 0 && subLabelIndex == 0) {
			return isStaticOrNull(state) ? 5 : 1;
		} else {
			return isStaticOrNull(state) ? 20 : 15;
		}
	}

	private boolean isStaticOrNull(DeclutteringState state) {
		// The null check makes ungrouped objects count as static, because equals alone would
		// return false for null.
		return state == null || DeclutteringState.STATIC.equals(state);
	}
	
}
