/*
 * Bridges the platform-position GIS model to OwnPositionListener subscribers. Once setPpGisModel
 * is called, a model change listener turns each added or updated PPGisObject into a Position,
 * stores it as the latest position and fires a POSITION event to every registered listener.
 * Follow-mode changes go to the model and fire a MODE event. Before the model exists, a requested
 * follow mode is only remembered and is applied when the model arrives. The toolbar controller
 * must be set before menu elements can be added.
 */
package com.privivio.sitaware.bm.position.internal;

import com.privivio.sitaware.bm.position.OwnPosition;
import com.privivio.sitaware.bm.position.OwnPositionListener;
import com.privivio.sitaware.bm.position.Position;
import com.privivio.sitaware.bm.position.internal.gislayer.PPGisModel;
import com.privivio.sitaware.bm.position.internal.gislayer.PPGisObject;
import com.privivio.sitaware.bm.sidepanel.api.menuelements.MenuElement;
import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.layer.GisModelChangeListener;

import java.beans.PropertyChangeEvent;
import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Implementation of OwnPosition that connects a listener on the model, to pass
 * own position events to registered OwnPositionListener.
 */
public class OwnPositionImpl implements OwnPosition {

    /**
     * Volatile because these fields are written by the model listener and setters and read from
     * caller threads, so each read sees the latest reference.
     */
    private volatile PPGisModel ppGisModel;
    /**
     * Holds a follow mode requested before the model exists; it is not updated once the model is
     * set.
     */
    private volatile OwnPosition.FollowMode currentMode = null;
    private volatile Position latestPosition = null;
    /**
     * Copy-on-write list lets listeners be added or removed while an event is being delivered,
     * because each loop iterates over a snapshot.
     */
    private final CopyOnWriteArrayList<OwnPositionListener> listeners = new CopyOnWriteArrayList<>();
    private PPToolbarController ppToolbarController;
    private GisModelChangeListener<PPGisObject> listener;

    /**
     * Called by service listener when model is created
     */
    public void setPpGisModel(PPGisModel ppGisModel) {
        this.ppGisModel = ppGisModel;
        listener = new GisModelChangeListener<PPGisObject>() {

            // Reads the object's GIS point, replaces latestPosition with a new Position and sends
            // the old and new values in one POSITION event whose source is this anonymous
            // listener. Exceptions from a listener are swallowed so the remaining listeners still
            // receive the event.
            private void handleChange(PPGisObject pos) {
                Position oldPos = latestPosition;
                GisPoint gisPoint = pos.getPosition();
                latestPosition = new Position(gisPoint.latitude, gisPoint.longitude);
                PropertyChangeEvent evt = new PropertyChangeEvent(this, OwnPositionListener.POSITION, oldPos, latestPosition);
                for (OwnPositionListener listener : listeners) {
                    try {
                        listener.propertyChange(evt);
                    } catch (Exception e) {
                        // Ignore
                    }
                }
            }

            @Override
            public void objectsAdded(Collection<PPGisObject> coll) {
                // Only the first object of the collection is reported; an empty collection makes
                // next() throw NoSuchElementException.
                handleChange(coll.iterator().next());
            }

            @Override
            public void objectsRemoved(Collection<PPGisObject> coll) {
                // No position to report
            }

            @Override
            public void objectsUpdated(Collection<PPGisObject> coll) {
                handleChange(coll.iterator().next());
            }
        };

        // The remembered mode is pushed after the listener is attached, and no MODE event is sent
        // for it.
        ppGisModel.addModelChangeListener(listener);
        // If follow-mode was set before creation of model, take this into effect
        if (currentMode != null) {
            ppGisModel.setFollowMode(currentMode);
        }
    }

    /**
     * Called by service listener when toolbar controller is created
     */
    public void setToolbarController(PPToolbarController ppToolbarController) {
        this.ppToolbarController = ppToolbarController;
    }

    @Override
    public void addMenuElementToOwnPositionToolbar(MenuElement el) {
        // Requires setToolbarController to have been called, since ppToolbarController is null
        // until then.
        ppToolbarController.addMenuElementToSidePanel(el);
    }

    @Override
    public void setFollowOwnPositionMode(FollowMode mode) {
        if (ppGisModel != null) {
            // The old value is read from the model, so listeners get the real transition, e.g.
            // NONE to CENTER_TO_OWN_POSITION.
            FollowMode oldValue = ppGisModel.getFollowMode();
            ppGisModel.setFollowMode(mode);
            notifyModeChange(oldValue, mode);
        } else {
            // Remembered until the model is created
            currentMode = mode;
        }
    }

    @Override
    public FollowMode getCurrentFollowMode() {
        // Before a model exists this returns NONE, even if a mode has been remembered in
        // currentMode.
        return ppGisModel == null ? FollowMode.NONE : ppGisModel.getFollowMode();
    }

    @Override
    public Position getPosition() {
        // Null until the model reports its first added or updated object.
        return latestPosition;
    }

    @Override
    public void addListener(OwnPositionListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(OwnPositionListener listener) {
        listeners.remove(listener);
    }

    private void notifyModeChange(FollowMode oldValue, FollowMode newValue) {
        PropertyChangeEvent evt = new PropertyChangeEvent(this, OwnPositionListener.MODE, oldValue, newValue);
        for (OwnPositionListener listener : listeners) {
            try {
                listener.propertyChange(evt);
            } catch (Exception e) {
                // Ignore
            }
        }
    }
}
