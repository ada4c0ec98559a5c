package com.privivio.sitaware.bm.fft.internal;

import com.privivio.sitaware.bm.fft.TrackListener;
import com.privivio.sitaware.bm.fft.internal.gislayer.FftAppGisObject;
import com.privivio.sitaware.commons.gis.layer.GisLayerModel;
import com.privivio.sitaware.commons.gis.layer.GisModelChangeListener;
import com.privivio.sitaware.tactical.comms.service.fft.Track;

import java.beans.PropertyChangeEvent;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * TrackNotifier can be utilized to send updates about tracks to any listeners.
 */
public class TrackChangeNotifier {

    /**
     * One listener list per track. Each list is a plain LinkedList, and every read or write of a
     * list synchronizes on that list object.
     */
    private final ConcurrentMap<Track, List<TrackListener>> listeners = new ConcurrentHashMap<>();
    private FFTAppGisObjectGisModelChangeListener changeListener = new FFTAppGisObjectGisModelChangeListener();

    public TrackChangeNotifier(GisLayerModel<FftAppGisObject> model) {
        // Registering with the model is what drives notifications. An instance made with the
        // protected no-arg constructor receives no model events.
        this();
        model.addModelChangeListener(changeListener);
    }

    protected TrackChangeNotifier() {
    }

    /**
     * Adds a listener for a specific Track
     *
     * @param track
     * The track to attach the listener to
     *
     * @param listener
     * The listener to add
     *
     */
    public void addListener(Track track, TrackListener listener) {

        List<TrackListener> newList = new LinkedList<>();

        List<TrackListener> trackListeners = null;

        // A null track gets a list that is never stored in the map, because ConcurrentHashMap
        // rejects null keys. A listener added this way never receives events.
        if (track == null) {
            trackListeners = newList;
        } else {
            // putIfAbsent makes concurrent adds for the same track end up on one shared list.
            trackListeners = listeners.putIfAbsent(track, newList);

            // If no list is registered for the track yet, the new list was
            // registered and is used instead.
            if (trackListeners == null) {
                trackListeners = newList;
            }
        }

        synchronized (trackListeners) {
            trackListeners.add(listener);
        }
    }

    /**
     * Removes a listener for a specific Track
     *
     * @param track
     * The track to remove the listener from
     *
     * @param listener
     * The listener to remove
     */
    public void removeListener(Track track, TrackListener listener) {

        // The track must not be null, since ConcurrentHashMap.get throws on a null key.
        List<TrackListener> trackListeners = listeners.get(track);

        if (trackListeners != null) {
            synchronized (trackListeners) {
                trackListeners.remove(listener);
            }
        }
    }

    // Creates a copy of the listener in a thread safe manner
    private List<TrackListener> getCopyOfListeners(Track track) {
        // The list is copied while holding its lock, so callbacks run without the lock and a
        // listener may add or remove listeners during notification.
        List<TrackListener> trackListeners = listeners.get(track);

        if (trackListeners != null) {
            synchronized (trackListeners) {
                return new LinkedList<>(trackListeners);
            }
        } else {
            return Collections.emptyList();
        }
    }

    protected class FFTAppGisObjectGisModelChangeListener implements GisModelChangeListener<FftAppGisObject> {

        /**
         * Added objects are ignored; listeners only care about updates and removals of tracks they
         * registered for.
         */
        @Override
        public void objectsAdded(Collection<FftAppGisObject> gisObjects) {
        }

        @Override
        public void objectsUpdated(Collection<FftAppGisObject> gisObjects) {
            for (FftAppGisObject gisObject : gisObjects) {

                Track track = gisObject.getObject();

                List<TrackListener> trackListeners = getCopyOfListeners(track);

                if (!trackListeners.isEmpty()) {
                    // The event carries only the property name "POSITION" with null old and new
                    // values. Listeners must read the current state from the source track.
                    PropertyChangeEvent event = new PropertyChangeEvent(gisObject.getObject(),
                            "POSITION", null, null);
                    for (TrackListener listener : trackListeners) {
                        // Each listener is isolated, so an exception from one does not stop the
                        // others from being notified.
                        try {
                            listener.propertyChange(event);
                        } catch (Exception ex) {
                        }
                    }
                }
            }
        }

        @Override
        public void objectsRemoved(Collection<FftAppGisObject> gisObjects) {
            for (FftAppGisObject gisObject : gisObjects) {

                Track track = gisObject.getObject();

                if (track != null) {
                    List<TrackListener> trackListeners = getCopyOfListeners(track);

                    for (TrackListener listener : trackListeners) {
                        try {
                            listener.deleted(track);
                        } catch (Exception ex) {
                        }
                    }

                    // The map entry is dropped after notifying. A later addListener for the same
                    // track starts a fresh list.
                    listeners.remove(track);
                }
            }
        }
    }
}
