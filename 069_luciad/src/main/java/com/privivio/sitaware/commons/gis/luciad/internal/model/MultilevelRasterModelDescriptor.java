package com.privivio.sitaware.commons.gis.luciad.internal.model;

import com.luciad.format.raster.TLcdMultilevelRasterModelDescriptor;

/**
 * Class extending {@link TLcdMultilevelRasterModelDescriptor} to get access to
 * the scale factors for the model.
 */
public class MultilevelRasterModelDescriptor extends TLcdMultilevelRasterModelDescriptor {

    /**
     * The array is stored and returned without copying, so changes made by a caller show up in the
     * descriptor.
     */
    private final long[] mapScales;

    public MultilevelRasterModelDescriptor(String sourceName, String displayName, String typeName, long[] mapScales) {
        super(sourceName, displayName, typeName);

        this.mapScales = mapScales;
    }

    public long[] getMapScales() {
        return mapScales;
    }
}
