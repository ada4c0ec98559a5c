/*
 * Pin anchor adapter: it keeps the shifter anchor behaviour but fixes the vertical anchor offset
 * at 2.3, the bottom of the pin.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.layer;

import com.privivio.sitaware.commons.gis.layer.symbol.SymbolLayerModel;
import com.privivio.sitaware.commons.gis.layer.symbol.SymbolModelObject;

public class PinAnchorObjectAdapter extends ShifterAnchorObjectAdapter {

    public PinAnchorObjectAdapter(SymbolModelObject gisObject, SymbolLayerModel symbolLayerModel) {
        super(gisObject, symbolLayerModel);
    }

    @Override
    public double getAnchorOffsetY() {
        return 2.3; // Bottom of pin
    }
}
