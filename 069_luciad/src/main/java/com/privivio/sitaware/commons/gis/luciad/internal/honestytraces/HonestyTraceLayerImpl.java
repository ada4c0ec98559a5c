/*
 * Maps honesty trace domain objects to the polyline adapters held in a Luciad model, and back, for
 * the layer identified by the HONESTY_TRACE type key. Going from a Luciad object to a domain
 * object just reads the object the adapter wraps, while going from a domain object to an adapter
 * scans the model.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.honestytraces;

import com.luciad.model.ILcdModel;
import com.luciad.view.gxy.ILcdGXYLayer;
import com.privivio.sitaware.commons.gis.layer.HonestyTraceGisModelObject;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.BasicLayer;

import java.util.Enumeration;

/**
 * LayerImpl responsible for honesty trace layer
 */
public class HonestyTraceLayerImpl extends BasicLayer<HonestyTraceGisModelObject, HonestyTraceToLuciadObjectAdapter> {

    /**
     * HonestyTraceModelDescriptor returns this same key from getTypeName, which ties that
     * descriptor to this layer.
     */
    public static final String LAYER_TYPE = "HONESTY_TRACE";

    /**
     * Constructor for layer impl
     * @param model model for objects
     */
    public HonestyTraceLayerImpl(ILcdModel model) {
        super(model);
    }

    @Override
    public HonestyTraceGisModelObject getDomainObjectFromLuciadObject(HonestyTraceToLuciadObjectAdapter luciadObject) {
        return luciadObject.getGisObject();
    }

    @Override
    public HonestyTraceToLuciadObjectAdapter getLuciadObjectFromDomainObject(HonestyTraceGisModelObject modelObject) {
        // Checks every model element and skips any that is not a trace adapter; the first adapter
        // whose wrapped object equals modelObject wins, so any later duplicates are never
        // returned.
        Enumeration elements = getModel().elements();
        while (elements.hasMoreElements()) {
            Object obj = elements.nextElement();
            if (obj instanceof HonestyTraceToLuciadObjectAdapter) {
                HonestyTraceGisModelObject gisObject = ((HonestyTraceToLuciadObjectAdapter) obj).getGisObject();

                if (gisObject != null && gisObject.equals(modelObject)) {
                    return (HonestyTraceToLuciadObjectAdapter) obj;
                }

            }
        }
        // Null when no adapter wraps an equal object, which includes a null argument, because
        // equals is called on the wrapped object.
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
