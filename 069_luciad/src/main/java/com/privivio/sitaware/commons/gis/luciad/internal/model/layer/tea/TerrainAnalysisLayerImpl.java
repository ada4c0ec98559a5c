/*
 * Luciad layer for terrain analysis results that converts between domain objects and the adapter
 * objects held in its Luciad model. Going from adapter to domain object is a direct getter, while
 * the reverse direction scans the model. The layer holds no resources of its own, so destroy does
 * nothing, and it supplies no mini-map layer.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.layer.tea;

import com.luciad.model.ILcdModel;
import com.luciad.view.gxy.ILcdGXYLayer;
import com.privivio.sitaware.commons.gis.layer.tea.TerrainAnalysisGisModelObject;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.BasicLayer;

import java.util.Enumeration;

/**
 * Luciad implementation of the {@link com.privivio.sitaware.commons.gis.layer.GisLayer}
 * interface specific for terrain analysis layers.
 */
public class TerrainAnalysisLayerImpl extends BasicLayer<TerrainAnalysisGisModelObject, TerrainAnalysisObjectToLuciadObjectAdapter> {

    public static final String LAYER_TYPE = "TERRAIN_ANALYSIS";

    public TerrainAnalysisLayerImpl(ILcdModel lcdModel) {
        super(lcdModel);
    }

    @Override
    public void destroy() {
        // Nothing to do.
    }

    @Override
    public TerrainAnalysisGisModelObject getDomainObjectFromLuciadObject(TerrainAnalysisObjectToLuciadObjectAdapter luciadObject) {
        return luciadObject.getGisObject();
    }

    /**
     * Scans model elements in enumeration order, so the cost grows with model size. Elements that
     * are not terrain analysis adapters, or whose domain object is null, are skipped. The first
     * adapter whose domain object equals the argument is returned, and null is returned when none
     * matches.
     */
    @Override
    public TerrainAnalysisObjectToLuciadObjectAdapter getLuciadObjectFromDomainObject(TerrainAnalysisGisModelObject domainObject) {
        // Get all terrain analysis objects from the model
        Enumeration elements = getModel().elements();

        // Loop through all objects and find the one with the matching domain object
        while(elements.hasMoreElements()) {
            Object next = elements.nextElement();

            if(next instanceof TerrainAnalysisObjectToLuciadObjectAdapter) {
                TerrainAnalysisGisModelObject object = ((TerrainAnalysisObjectToLuciadObjectAdapter) next).getGisObject();

                if(object != null && object.equals(domainObject)) {
                    return (TerrainAnalysisObjectToLuciadObjectAdapter) next;
                }
            }
        }

        return null;
    }

    public String getType() {
        return LAYER_TYPE;
    }

    @Override
    public ILcdGXYLayer getMiniMapLayer() {
        return null;
    }
}
