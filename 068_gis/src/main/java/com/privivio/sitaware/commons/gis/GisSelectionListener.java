package com.privivio.sitaware.commons.gis;

import java.util.EventListener;

/**
 * The listener interface for receiving an event when an object is selected in the GIS.
 */
public interface GisSelectionListener<T> extends EventListener{
    
    /**
     * Method to be implemented by subscribers that wish to be informed about object clicks in GIS view.
     * 
     * @param objectPoint an object representing the selected point in GIS
     * @param event the registered interest of event
     */
    public void objectSelected(T objectPoint, GisMouseEvent event);

    /**
     * Method to be implemented by subscribers that wish to be informed about long-press event in GIS view.
     *
     * @param objectPoint an object representing the selected point in GIS
     * @param event the registered interest of long press event
     */
    void objectSelectedLongPress(T objectPoint, GisLongPressEvent event);
}
