/*
 * Map layer for plain range rings that converts between ring domain objects and the circle
 * adapters stored in its Luciad model. Conversion to the domain object reads it directly from the
 * adapter. The reverse direction searches the model.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.rangerings;

import com.luciad.model.ILcdModel;
import com.luciad.view.gxy.ILcdGXYLayer;
import com.privivio.sitaware.commons.gis.layer.RangeRingsGisModelObject;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.BasicLayer;

import java.util.Enumeration;

public class RangeRingsLayerImpl extends BasicLayer<RangeRingsGisModelObject, RangeRingToLuciadObjectAdaptor> {

    public static final String LAYER_TYPE = "RANGE_RINGS_LAYER";

    public RangeRingsLayerImpl(ILcdModel lcdModel) {
        super(lcdModel);
    }

    /**
     * {@inheritDoc }
     */
    @Override
    public String getType() {
        return LAYER_TYPE;
    }

    /**
     * {@inheritDoc }
     */
    @Override
    public RangeRingsGisModelObject getDomainObjectFromLuciadObject(RangeRingToLuciadObjectAdaptor luciadObject) {
        // No lookup is needed because the adapter kept a reference to its domain object when it
        // was built.
        return luciadObject.getGisObject();
    }

    /**
     * {@inheritDoc }
     */
    @Override
    public RangeRingToLuciadObjectAdaptor getLuciadObjectFromDomainObject(RangeRingsGisModelObject domainObject) {
        // The scan walks the model in order and skips elements that are not circle adapters. It
        // returns the first adapter whose domain object equals the argument, or null when nothing
        // matches.
        Enumeration elements = getModel().elements();
        while (elements.hasMoreElements()) {
            Object next = elements.nextElement();
            if (next instanceof RangeRingToLuciadObjectAdaptor) {
                RangeRingToLuciadObjectAdaptor adaptor = (RangeRingToLuciadObjectAdaptor) next;
                RangeRingsGisModelObject gisObject = adaptor.getGisObject();
                if (gisObject != null && gisObject.equals(domainObject)) {
                    return (RangeRingToLuciadObjectAdaptor) next;
                }
            }
        }
        return null;
    }

    /**
     * {@inheritDoc }
     */
    @Override
    public void destroy() {

    }

    /**
     * {@inheritDoc }
     */
    @Override
    public ILcdGXYLayer getMiniMapLayer() {
        // No mini map layer is provided, so callers receive null.
        return null;
    }

}
