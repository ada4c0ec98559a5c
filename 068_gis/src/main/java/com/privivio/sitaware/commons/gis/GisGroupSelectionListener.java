package com.privivio.sitaware.commons.gis;

import java.util.Collection;

/**
 * Listener interface for selection of multiple objects or an object triggered by different
 * operation than regular mouse click or long press.
 */
public interface GisGroupSelectionListener {

    /**
     * Group of objects has been selected.
     *
     * @param selectedObjects a list of objects that has been selected.
     * @param longPressEvent event which occurred this selection
     */
    void groupSelected(Collection<GisModelObjectLayerPair> selectedObjects, GisLongPressEvent longPressEvent);

}
