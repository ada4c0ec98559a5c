package com.privivio.sitaware.bm.symbollibrary.sidepanel;

/**
 * Marker interface for classes that interact with the GeoTools side panels.
 */
public interface GeoToolsSidePanelAware {
}
