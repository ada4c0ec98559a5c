/*
 * Supplies the icon for each realtime GIS object by asking FftImageProvider for an image at the
 * requested scale, passing a fixed false flag, whether the object is active and the configuration
 * service held since construction.
 */
package com.privivio.sitaware.bm.fft.internal.gislayer;

import com.privivio.sitaware.commons.gis.layer.realtime.IconProvider;
import com.privivio.sitaware.commons.gis.layer.realtime.RealtimeGisObject;
import com.privivio.sitaware.commons.gis.layer.realtime.RealtimeSymbolGisObject;
import com.privivio.sitaware.framework.configuration.ConfigurationService;

import java.awt.Image;

public class FftAppIconProvider implements IconProvider {
    private final ConfigurationService configurationService;

    /**
     * Create a new icon provider
     * @param configurationService Framework configuration service
     */
    public FftAppIconProvider(ConfigurationService configurationService) {
        this.configurationService = configurationService;
    }

    @Override
    public Image getIcon(RealtimeGisObject gisObject, int scale, double meterPerPixel) {
        return FftImageProvider.getImage(scale, false, isActive(gisObject), configurationService);
    }

    /**
     * Any object that is not a RealtimeSymbolGisObject counts as active; a symbol object reports
     * its own active state.
     */
    private boolean isActive(RealtimeGisObject gisObject) {
        return !(gisObject instanceof RealtimeSymbolGisObject) || ((RealtimeSymbolGisObject) gisObject).isActive();
    }
}
