/*
 * Recovers the GIS model object behind a Luciad domain object. When the object is a
 * ModelObjectToLuciadObjectAdapter, the GIS object it wraps is returned; anything else, including
 * null, gives null.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.controller.declutter.luciad;

import com.privivio.sitaware.commons.gis.layer.GisModelObject;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.ModelObjectToLuciadObjectAdapter;

class LuciadToGisObjectConverter
{
    GisModelObject convertToGisObject(Object luciadObject)
    {
        return isLuciadObjectAdapter(luciadObject) ? getGisObject(luciadObject) : null;
    }

    private boolean isLuciadObjectAdapter(Object luciadObject)
    {
        return luciadObject instanceof ModelObjectToLuciadObjectAdapter;
    }

    private GisModelObject getGisObject(Object luciadObject)
    {
        // The wildcard cast is needed because the adapter's type parameter is not known here.
        ModelObjectToLuciadObjectAdapter<?> luciadObjectAdapter = (ModelObjectToLuciadObjectAdapter<?>) luciadObject;
        return luciadObjectAdapter.getGisObject();
    }
}
