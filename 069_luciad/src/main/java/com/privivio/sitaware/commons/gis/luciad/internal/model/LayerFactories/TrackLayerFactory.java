/*
 * Builds a new RealtimeLayerImpl around each track model passed in; because the factory holds no
 * state, it returns a separate layer on every call.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.LayerFactories;

import com.luciad.model.ILcdModel;
import com.luciad.view.gxy.ILcdGXYLayer;
import com.luciad.view.gxy.ILcdGXYLayerFactory;
import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.RealtimeLayerImpl;

/**
 * Creates the realtime (track) layer of a track model.
 */
public class TrackLayerFactory implements ILcdGXYLayerFactory {

    @Override
    public ILcdGXYLayer createGXYLayer(ILcdModel model) {
        return new RealtimeLayerImpl(model);
    }
}
