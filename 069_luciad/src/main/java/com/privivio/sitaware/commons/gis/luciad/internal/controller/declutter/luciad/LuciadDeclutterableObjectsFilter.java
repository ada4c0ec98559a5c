/*
 * Decides whether a map object may take part in decluttering. It must wrap a GIS model object, be
 * visible, and pass a predicate on that GIS object.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.controller.declutter.luciad;

import com.luciad.util.ILcdFilter;
import com.privivio.sitaware.commons.gis.layer.GisModelObject;
import com.privivio.sitaware.commons.gis.luciad.internal.controller.declutter.DeclutterableObjectsFilter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.ModelObjectToLuciadObjectAdapter;

import java.util.function.Predicate;

public class LuciadDeclutterableObjectsFilter implements ILcdFilter<Object> {

	private final Predicate<GisModelObject> gisObjectFilter;

	/**
	 * The public constructor uses the default DeclutterableObjectsFilter as the predicate, while
	 * the package-private constructor lets a different predicate be supplied.
	 */
	public LuciadDeclutterableObjectsFilter() {
		this(new DeclutterableObjectsFilter());
	}

	/* **********************************************************************
	 * Package private methods
	 * **********************************************************************/

	LuciadDeclutterableObjectsFilter(Predicate<GisModelObject> gisObjectFilter) {
		this.gisObjectFilter = gisObjectFilter;
	}

	/* **********************************************************************
	 * Overridden methods
	 * **********************************************************************/

	@Override
	public boolean accept(Object object) {
		if (object instanceof ModelObjectToLuciadObjectAdapter) {
			ModelObjectToLuciadObjectAdapter luciadObject = (ModelObjectToLuciadObjectAdapter) object;
			GisModelObject gisObject = luciadObject.getGisObject();
			// Visibility is checked first, so the predicate is never evaluated for hidden objects.
			return luciadObject.isVisible() && gisObjectFilter.test(gisObject);
		}
		// Objects of any other type, including null, are never declutterable.
		return false;
	}

}
