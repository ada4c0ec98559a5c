package com.privivio.sitaware.bm.plans.manager.internal.geotools;

import com.privivio.sitaware.bm.plans.service.PlanInfo;
import com.privivio.sitaware.bm.plans.service.PlanLayerId;
import com.privivio.sitaware.bm.plans.service.PlanLayerInfo;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.ArrayOfCustomAttributes;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.CustomAttributeEntry;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;

/**
 * Helper class for plan info,  searches of specific keys in custom attributes.
 */
public class GeotoolsDataPlanHelper {

    /**
     * Checks specific key in custom attributes to determine whether it is geosymbol layer
     * @param id - planLayerId
     * @param planInfo - info of the plan that contains the layer.
     * @return - true if layer contains geosymbols, otherwise false
     */
    public static boolean isLayerContainGeosymbols(PlanLayerId id, PlanInfo planInfo) {
        // A missing plan has no geosymbol layers.
        if (planInfo == null) {
            return false;
        }
        for (PlanLayerInfo planLayerInfo : planInfo.getLayers()) {
            // Only the layer-id part of the PlanLayerId is compared.
            if (id.getLayerId().equals(planLayerInfo.getId().getLayerId())) {
                for (Symbol symbol : planLayerInfo.getPlanLayer().getSymbols().getSymbol()) {
                    ArrayOfCustomAttributes customAttributesAttributes = symbol.getCustomAttributes();
                    if (customAttributesAttributes == null) {
                        continue;
                    }
                    for (CustomAttributeEntry entry : customAttributesAttributes.getCustomAttributeEntry()) {
                        // Returns on the first GTL_TYPE key found, whatever its value.
                        // extractGeosymbolsFromLayer may still drop that entry as an unknown type.
                        if ("GTL_TYPE".equals(entry.getKey())) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }
}
