package com.privivio.sitaware.bm.fft.internal.manager;

import com.privivio.sitaware.commons.gis.layer.realtime.RealtimeSymbolGisObject;

/**
 * Listener for changes in the attribute determining if the unit should highlight
 * and display its subordinates along the unit position on the map.
 */
public interface SubordinatesChangeListener {


    /**
     * Indicates that the {@link UnitGisObject#shouldShowSubordinates()} value was changed for given unit object.
     *
     * @param object which value was changed.
     */
    void showSubordinatesValueChanged(RealtimeSymbolGisObject object);
}
