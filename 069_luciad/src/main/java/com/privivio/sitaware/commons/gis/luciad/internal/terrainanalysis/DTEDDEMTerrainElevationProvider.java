package com.privivio.sitaware.commons.gis.luciad.internal.terrainanalysis;

import com.luciad.format.raster.TLcdDMEDModelDescriptor;
import com.luciad.format.raster.TLcdDTEDModelDescriptor;
import com.luciad.model.ILcdModel;

/**
 * Tells which layers of the map hold elevation data: those of decoded DTED and DMED (DEM) models.
 */
public class DTEDDEMTerrainElevationProvider {

    /**
     * @return whether the model holds DTED or DMED elevation rasters
     */
    public boolean isElevationModel(ILcdModel model) {
        return model.getModelDescriptor() instanceof TLcdDTEDModelDescriptor
                || model.getModelDescriptor() instanceof TLcdDMEDModelDescriptor;
    }
}
