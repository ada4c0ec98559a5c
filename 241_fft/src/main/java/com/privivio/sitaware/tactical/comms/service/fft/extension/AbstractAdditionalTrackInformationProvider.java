/*
 * Keeps a list of listeners so that a subclass only has to supply getAdditionalInformation and
 * call notifyListeners when its data changes. Adding and removing go straight to a copy-on-write
 * list, and notification walks a snapshot of that list, so listeners can be added or removed while
 * a notification is running.
 */
package com.privivio.sitaware.tactical.comms.service.fft.extension;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;
import com.privivio.sitaware.tactical.comms.service.fft.TrackInformation;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * AbstractAdditionalTrackInformationProvider is a convenience implementation of
 * AdditionalTrackInformationProvider.
 */
@Deprecated
@JapiAnnotations.SDKUsersImplement
public abstract class AbstractAdditionalTrackInformationProvider implements AdditionalTrackInformationProvider {

    /**
     * Every add or remove copies the backing array, which suits rare registration and frequent
     * iteration. Duplicates are not filtered, so a listener added twice is notified twice.
     */
    @Deprecated
    private final List<AdditionalTrackInformationListener> listeners = 
        new CopyOnWriteArrayList<AdditionalTrackInformationListener>();
    
    @Override
    @Deprecated
    public void addListener(AdditionalTrackInformationListener listener) {
        listeners.add(listener);
    }
    
    @Override
    @Deprecated
    public void removeListener(AdditionalTrackInformationListener listener) {
        listeners.remove(listener);
    }
    
    /**
     * Notifies all registered listeners of changed track information.
     *
     * @param trackInformation the changed track information
     */
    @Deprecated
    public void notifyListeners(TrackInformation trackInformation) {
        // If a listener throws, the loop stops and the listeners after it are not called for this
        // change.
        for(AdditionalTrackInformationListener listener : listeners) {
            listener.additionalTackInfoChanged(trackInformation);
        }
    }
}
