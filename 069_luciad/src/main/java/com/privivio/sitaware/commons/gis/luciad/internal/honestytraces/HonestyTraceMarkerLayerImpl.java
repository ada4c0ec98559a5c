/*
 * Maps honesty trace marker domain objects to the bounds adapters held in a Luciad model, and
 * back, under the HONESTY_TRACE_MARKER type key. Going from a domain object to an adapter is a
 * linear scan of the model, while the reverse just reads the object the adapter wraps.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.honestytraces;

import com.luciad.model.ILcdModel;
import com.luciad.view.gxy.ILcdGXYLayer;
import com.privivio.sitaware.commons.gis.layer.HonestyTraceMarkerModelObject;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.BasicLayer;

import java.util.Enumeration;

/**
 * LayerImpl responsible for honesty trace marker layer
 */
public class HonestyTraceMarkerLayerImpl extends BasicLayer<HonestyTraceMarkerModelObject, HonestyTraceMarkerToLuciadObjectAdaptor> {

    /**
     * HonestyMarkerModelDescriptor returns this key as its type name, which links that descriptor
     * to this layer.
     */
    public static final String LAYER_TYPE = "HONESTY_TRACE_MARKER";

    /**
     * Constructor for layer impl
     * @param model model for objects
     */
    public HonestyTraceMarkerLayerImpl(ILcdModel model) {
        super(model);
    }

    @Override
    public HonestyTraceMarkerModelObject getDomainObjectFromLuciadObject(HonestyTraceMarkerToLuciadObjectAdaptor luciadObject) {
        // A null adapter throws NullPointerException here, because it is dereferenced without a
        // check.
        return luciadObject.getGisObject();
    }

    @Override
    public HonestyTraceMarkerToLuciadObjectAdaptor getLuciadObjectFromDomainObject(HonestyTraceMarkerModelObject domainObject) {
        // Linear scan of every model element, skipping anything that is not a marker adaptor; it
        // returns the first adaptor whose wrapped object equals domainObject, or null if none
        // does.
        Enumeration elements = getModel().elements();
        while (elements.hasMoreElements()) {
            Object obj = elements.nextElement();
            if (obj instanceof HonestyTraceMarkerToLuciadObjectAdaptor) {
                HonestyTraceMarkerToLuciadObjectAdaptor luciadObj = (HonestyTraceMarkerToLuciadObjectAdaptor) obj;
                HonestyTraceMarkerModelObject gisObject = luciadObj.getGisObject();

                if (gisObject != null && gisObject.equals(domainObject)) {
                    return luciadObj;
                }

            }
        }
        return null;
    }

    public String getType() {
        return LAYER_TYPE;
    }

    @Override
    public void destroy() {

    }

    @Override
    public ILcdGXYLayer getMiniMapLayer() {
        return null;
    }
}
