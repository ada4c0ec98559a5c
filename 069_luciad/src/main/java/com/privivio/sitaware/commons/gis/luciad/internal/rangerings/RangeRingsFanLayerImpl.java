/*
 * Map layer for range ring fans that translates between fan domain objects and the shapes stored
 * in its Luciad model. Going from a map object to the domain object reads it straight off the
 * adapter. Going the other way searches the model and matches either arc adapters or line adapters
 * by equality of their domain object. A range rings component can be attached and read back
 * through the setter and getter. Apart from that the layer holds no state, and destroy does
 * nothing.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.rangerings;

import com.luciad.model.ILcdModel;
import com.luciad.view.gxy.ILcdGXYLayer;
import com.privivio.sitaware.commons.gis.layer.RangeRingsFanGisModelObject;
import com.privivio.sitaware.commons.gis.layer.RangeRingsGisModelObject;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.ArcObjectToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.BasicLayer;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.ModelObjectToLuciadObjectAdapter;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.RangeRingsLineToLuciadObjectAdapter;

import java.util.Enumeration;

public class RangeRingsFanLayerImpl extends BasicLayer<RangeRingsFanGisModelObject, ModelObjectToLuciadObjectAdapter<RangeRingsFanGisModelObject>> {

    public static final String LAYER_TYPE = "RANGE_RINGS_FAN_LAYER";
    
    private RangeRingsComponent component;

    public RangeRingsFanLayerImpl(ILcdModel lcdModel)  {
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
    public void destroy() {
    }

    /**
     * {@inheritDoc }
     */
    @Override
    public RangeRingsFanGisModelObject getDomainObjectFromLuciadObject(ModelObjectToLuciadObjectAdapter<RangeRingsFanGisModelObject> luciadObject) {
        // Each adapter carries its own domain object, so no model search is needed in this
        // direction.
        return luciadObject.getGisObject();
    }

    /**
     * {@inheritDoc }
     */
    @Override
    public ModelObjectToLuciadObjectAdapter<RangeRingsFanGisModelObject> getLuciadObjectFromDomainObject(RangeRingsFanGisModelObject domainObject) {
        // This is a linear scan over all model elements in which the first match wins. It returns
        // null when the model is empty or no element matches.
        Enumeration elements = getModel().elements();
        while (elements.hasMoreElements()) {
            Object next = elements.nextElement();
            if (next instanceof ArcObjectToLuciadObjectAdapter) {
                ArcObjectToLuciadObjectAdapter adaptor = (ArcObjectToLuciadObjectAdapter) next;
                // The cast assumes that any arc adapter in this model holds a range ring object.
                // Any other kind of object would throw ClassCastException.
                RangeRingsGisModelObject gisObject = (RangeRingsGisModelObject) adaptor.getGisObject();
                if (gisObject != null && gisObject.equals(domainObject)) {
                    return (ArcObjectToLuciadObjectAdapter) next;
                }
            } else if (next instanceof RangeRingsLineToLuciadObjectAdapter) {
                RangeRingsLineToLuciadObjectAdapter adaptor = (RangeRingsLineToLuciadObjectAdapter) next;
                RangeRingsGisModelObject gisObject = (RangeRingsGisModelObject) adaptor.getGisObject();
                if (gisObject != null && gisObject.equals(domainObject)) {
                    // Unlike the arc case, this does not return the stored instance. It builds a
                    // new line adapter from the found one's point list, bearing and map panel, and
                    // casts the domain object to the fan type.
                    return new RangeRingsLineToLuciadObjectAdapter(adaptor.get2DEditablePointList(), 
                            (RangeRingsFanGisModelObject) gisObject, adaptor.getBearing(), adaptor.getMapPanel());
                }
            }
        }
        return null;
    }

    /**
     * {@inheritDoc }
     */
    @Override
    public ILcdGXYLayer getMiniMapLayer() {
        // This layer has no mini map representation, so callers get null.
        return null;
    }

    public RangeRingsComponent getComponent() {
        return component;
    }

    public void setComponent(RangeRingsComponent component) {
        this.component = component;
    }
    
}
