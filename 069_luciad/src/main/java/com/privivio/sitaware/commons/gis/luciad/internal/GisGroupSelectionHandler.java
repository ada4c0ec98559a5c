/*
 * Keeps a list of group-selection listeners and passes each group selection, with its long-press
 * event, to every listener in registration order; only code in this package can fire it.
 */
package com.privivio.sitaware.commons.gis.luciad.internal;

import com.privivio.sitaware.commons.gis.GisGroupSelectionListener;
import com.privivio.sitaware.commons.gis.GisLongPressEvent;
import com.privivio.sitaware.commons.gis.GisModelObjectLayerPair;
import com.privivio.sitaware.commons.gis.GisSelectionManager;

import java.util.Collection;
import java.util.LinkedList;

class GisGroupSelectionHandler implements GisSelectionManager {

    /**
     * A plain list: adding a listener twice makes it fire twice, and a removal drops only one
     * occurrence.
     */
    private final Collection<GisGroupSelectionListener> selectionListeners = new LinkedList<>();

    @Override
    public void addGisGroupSelectionListener(GisGroupSelectionListener listener) {
        selectionListeners.add(listener);
    }

    @Override
    public void removeGisGroupSelectionListener(GisGroupSelectionListener listener) {
        selectionListeners.remove(listener);
    }

    void fireGroupSelected(Collection<GisModelObjectLayerPair> selectedObjects, GisLongPressEvent event) {
        selectionListeners.forEach(listener -> listener.groupSelected(selectedObjects, event));
    }
}
