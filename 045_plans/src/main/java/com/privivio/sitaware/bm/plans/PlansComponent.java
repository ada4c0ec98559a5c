package com.privivio.sitaware.bm.plans;

import com.privivio.sitaware.commons.gis.ObjectInfoProvider;
import com.privivio.sitaware.commons.gis.layer.GisModelObject;
import com.privivio.sitaware.framework.utility.concurrent.CallFromEDT;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.PlanLayer;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.PlanV2;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;

import java.util.List;

/**
 * Component for managing Plans
 */
public interface PlansComponent {
    /**
     * Gets the current instance of the ObjectInfoProvider
     *
     * @return an ObjectInfoProvider instance
     */
    @CallFromEDT
    ObjectInfoProvider getObjectInfoProvider();

    /**
     * Sets the implementation of the {@link ObjectInfoProvider}
     *
     * @param objectInfoProvider the object info provider to use
     */
    @CallFromEDT
    void setObjectInfoProvider(ObjectInfoProvider objectInfoProvider);

    /**
     * Get a symbol for a GisModelObject
     *
     * @param object the GisModelObject to get the symbol for
     * @return the symbol for the requested GisModelObject
     */
    Symbol getSymbol(GisModelObject object);

    /**
     * Get a list of all visible plan layers
     *
     * @return list of all visible layers, empty list if no plan layers are visible
     */
    List<PlanLayer> getVisibleLayers();

    /**
     * Get all plans registered in Plans
     *
     * @return list of all plans registered in Plans, an empty list if no plans exists
     */
    List<PlanV2> getAllPlans();

    /**
     * Get all layers related to a plan
     *
     * @param id the Id of plan to get layers for
     * @return list of all layers for a plan, or an empty list if the plan was not found
     */
    List<PlanLayer> getLayersById(Id id);
}
