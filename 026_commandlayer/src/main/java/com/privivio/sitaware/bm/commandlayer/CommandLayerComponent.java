package com.privivio.sitaware.bm.commandlayer;

import com.privivio.sitaware.commons.gis.ObjectInfoProvider;
import com.privivio.sitaware.commons.gis.layer.GisModelObject;
import com.privivio.sitaware.framework.utility.concurrent.CallFromEDT;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;

/**
 * Service view of the command layer manager, registered by the activator. The object info provider
 * accessors are annotated for Event Dispatch Thread use, while getSymbol carries no such marker.
 */
public interface CommandLayerComponent {

    /**
     * Registers a ObjectInfoProvider implementation to provide custom object info for command layers.
     */
    @CallFromEDT
    public void setObjectInfoProvider(ObjectInfoProvider objectInfoProvider);

    /**
     * Gets the ObjectInfoProvider implementation that provides custom object info for command layer features.
     */
    @CallFromEDT
    public ObjectInfoProvider getObjectInfoProvider();

    /**
     * Gets the DOM Symbol that should be used when rendering the feature.
     *
     * @param feature the feature to get the symbol for.
     */
    public Symbol getSymbol(GisModelObject feature);
}
