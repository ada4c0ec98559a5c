package com.privivio.sitaware.bm.fft.internal.gislayer;

import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.GisSymbolCode;
import com.privivio.sitaware.tactical.comms.service.fft.Track;

public class FftAppGisObject extends FftBaseAppGisObject<Track> {
    /**
     * Starts visible. This flag is separate from any other visibility state of the object.
     */
    private boolean layerVisible = true;

    /**
     * @param position            The geographic position of the GIS object
     * @param id                  The ID of the object
     * @param labelFeatures       The labels of the object listed in bottom up order (0 = first label)
     * @param timestamp           The timestamp of the object
     * @param object              Contains extra information about the object
     * @param symbolCode          SymbolCode to be used for displaying the track.
     * @param timeToBecomeInactive Time to become inactive.
     */
    public FftAppGisObject(GisPoint position, Object id, String[] labelFeatures, long timestamp, Track object,
                           GisSymbolCode symbolCode, long timeToBecomeInactive) {
        // timeToBecomeInactive is passed on unchanged. labelFeatures lists labels bottom-up, with
        // index 0 as the first label.
        super(position, id, labelFeatures, timestamp, object, symbolCode, timeToBecomeInactive);
    }

    /**
     * Sets whether the layer is visible. Does not change the visibility state of anything else.
     *
     * @param visible the visibility of the layer
     */
    public void setLayerVisible(boolean visible) {
        layerVisible = visible;
    }

    /**
     * @return whether the layer is visible. Does not check the visibility of anything else.
     */
    public boolean isLayerVisible() {
        return layerVisible;
    }
}
