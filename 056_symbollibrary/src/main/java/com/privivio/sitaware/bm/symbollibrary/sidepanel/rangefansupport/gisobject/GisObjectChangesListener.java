/*
 * Watches the symbol layer's GIS model and tells a GisActions callback whenever an updated object
 * is a range fan symbol, either sector or circular. The constructor registers a single inner
 * listener at once, and stopListening removes that same instance, so it must be called to end
 * notifications. Additions and removals are ignored; only updates are checked.
 */
package com.privivio.sitaware.bm.symbollibrary.sidepanel.rangefansupport.gisobject;

import com.privivio.sitaware.bm.symbollibrary.Context;
import com.privivio.sitaware.bm.symbollibrary.SymbolGisObject;
import com.privivio.sitaware.commons.gis.layer.GisModelChangeListener;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.symbolcode.SymbolCodeHelper;

import java.util.Collection;

/**
 * Listens for changes in GisObject
 */
public class GisObjectChangesListener {

    /**
     * One instance per wrapper, created in the constructor; the same reference must be passed to
     * both add and remove so the model can match it on removal.
     */
    private final ModelChangeListener listener;

    private final Context context;

    private final GisActions gisActions;

    /**
     * The listener is built before registration starts, so the model never receives a null
     * listener.
     */
    public GisObjectChangesListener(Context context, GisActions gisActions) {
        this.context = context;
        this.gisActions = gisActions;
        listener = new ModelChangeListener();
        startListeningGisObject();
    }

    private void startListeningGisObject() {
        // If the context, its symbol layer or that layer's model is missing, nothing is registered
        // and no callbacks will ever arrive.
        if (context == null || context.getSymbolLayer() == null || context.getSymbolLayer().getGisLayerModel() == null) {
            return;
        }

        context.getSymbolLayer().getGisLayerModel().addModelChangeListener(listener);
    }

    public void stopListening() {
        // Uses the same null guard as registration, so calling this when nothing was registered
        // just returns.
        if (context == null || context.getSymbolLayer() == null || context.getSymbolLayer().getGisLayerModel() == null) {
            return;
        }

        context.getSymbolLayer().getGisLayerModel().removeModelChangeListener(listener);
    }

    private class ModelChangeListener implements GisModelChangeListener {

        @Override
        public void objectsAdded(Collection objects) {
            //No actions
        }

        @Override
        public void objectsRemoved(Collection objects) {
            //No actions
        }

        @Override
        public void objectsUpdated(Collection objects) {
            // The callback fires once for each matching object, not once per batch: an update
            // carrying three range fan symbols and one other object produces three calls.
            for (Object o : objects) {
                if (o instanceof SymbolGisObject) {
                    SymbolGisObject gisObject = (SymbolGisObject) o;
                    String symbolCodeString = gisObject.getSymbol().getSymbolCode().getSymbolCodeString();
                    if (SymbolCodeHelper.isRangeFanSectorOrCircular(symbolCodeString)) {
                        gisActions.onObjectChanged();
                    }
                }
            }
        }
    }

    /**
     * Actions to happen when an object has been updated
     */
    public interface GisActions {

        /**
         * Called when an object has been updated
         */
        void onObjectChanged();
    }
}
