package com.privivio.sitaware.commons.gis.luciad.internal.controller.declutter;

import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.luciad.internal.util.GisSymbolsUtil;

/**
 * GisSymbolUtil class proxy which allows removal of static coupling to GisSymbolUtil
 */
class GisSymbolUtilProvider {

    /**
     * Instance wrapper around the static check so the filter can be given a different provider.
     */
    boolean isSinglePointSymbol(ShapeModelObject object) {
        return GisSymbolsUtil.isSinglePointSymbol(object);
    }
}
