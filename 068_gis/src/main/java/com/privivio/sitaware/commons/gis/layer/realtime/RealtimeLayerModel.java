package com.privivio.sitaware.commons.gis.layer.realtime;

import com.privivio.sitaware.commons.gis.layer.GisLayerModel;

/**
 * The model used for the {@code RealtimeLayer}. An implementation of this
 * interface needs to be registered for the corresponding
 * {@code RealtimeLayer}. The model elements need to implement the
 * {@code RealtimeGisObject} interface.
 */
public interface RealtimeLayerModel<T extends RealtimeGisObject> extends GisLayerModel<T> {

}
