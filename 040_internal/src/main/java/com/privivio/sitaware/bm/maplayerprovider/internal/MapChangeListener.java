/*
 * Callback receiving the freshly rebuilt list of open map layers after each refresh.
 */
package com.privivio.sitaware.bm.maplayerprovider.internal;

import com.privivio.sitaware.bm.maplayerprovider.internal.layer.MapLayer;

import java.util.Collection;

public interface MapChangeListener {
	void mapsChanged(Collection<MapLayer> observableList);
}
