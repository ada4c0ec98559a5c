package com.privivio.sitaware.bm.fft.contextmenu;

import com.privivio.sitaware.commons.gis.GisLongPressEvent;
import com.privivio.sitaware.commons.gis.layer.realtime.RealtimeGisObject;
import com.privivio.sitaware.commons.uilibrary.javafx.sidepanel.actionbar.content.MenuButton;
import com.privivio.sitaware.tactical.comms.service.fft.Track;

import java.util.List;

/**
 * Interface for supplying extra elements to the FFT symbol edit menu.
 */
public interface FFTSymbolEditMenuProvider {

    /**
     * Gets the custom context menu elements that should be added to the FFT symbol edit menu.
     *
     * @param elementFactory  the factory that can create standard elements for the menu
     * @param gisLongPressEvent the long press gis event on the long pressed object.
     * @param realtimeGisObject  the gis object that the long pressed menu is opened for.
     * @param track  the track that the long pressed menu is opened for.
     * @return the list of custom elements that should be added to the context menu. Null or empty list is returned if there should be no custom elements.
     */
    List<MenuButton> getEditMenuElements(FFTSymbolMenuFactory elementFactory, GisLongPressEvent gisLongPressEvent, RealtimeGisObject realtimeGisObject, Track track);
}
