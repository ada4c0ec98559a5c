/*
 * Decides whether a GIS model object may take part in decluttering. It passes when it is a
 * ShapeModelObject whose symbol the provider reports as single-point, or when it is a
 * RealtimeGisObject. The symbol check goes through GisSymbolUtilProvider, which the
 * package-private constructor lets a caller replace.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.controller.declutter;

import com.privivio.sitaware.commons.gis.layer.GisModelObject;
import com.privivio.sitaware.commons.gis.layer.realtime.RealtimeGisObject;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;

import java.util.function.Predicate;

/**
 * Class for filtering decluterable objects
 */
public class DeclutterableObjectsFilter implements Predicate<GisModelObject> {

    private GisSymbolUtilProvider symbolUtilProvider;

    public DeclutterableObjectsFilter() {
        this(new GisSymbolUtilProvider());
    }

    DeclutterableObjectsFilter(GisSymbolUtilProvider gisSymbolUtilProvider) {
        this.symbolUtilProvider = gisSymbolUtilProvider;
    }

    @Override
    public boolean test(GisModelObject object) {
        // Either condition is enough, and a realtime object passes without any symbol check.
        return isSinglePoint(object) || isRealtime(object);
    }

    private boolean isSinglePoint(GisModelObject object) {
        return object instanceof ShapeModelObject && symbolUtilProvider.isSinglePointSymbol((ShapeModelObject) object);
    }

    private boolean isRealtime(GisModelObject object) {
        return object instanceof RealtimeGisObject;
    }
}
