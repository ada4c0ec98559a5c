/*
 * Adds or removes an external id on the local track through the external track service. The track
 * id string is encoded as UTF-8 bytes and paired with the provider name in an ExternalId.
 */
package com.privivio.sitaware.tactical.comms.service.fft.soap.internal;

import com.privivio.sitaware.framework.utility.validation.ArgumentValidation;
import com.privivio.sitaware.tactical.comms.service.fft.provider.ExternalIdRegistry;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.ExternalTrackService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.model.ExternalId;

import java.io.UnsupportedEncodingException;

/**
 * Implementation of {@link ExternalIdRegistry}.
 */
public class ExternalIdRegistryImpl implements ExternalIdRegistry {
    /** Access to the external tracks.*/
    private final ExternalTrackService externalTrackService;
    
    /** 
     * Constructor.
     * @param trackService  will be used for registering external ids for STC API v2.  
     */
    ExternalIdRegistryImpl(ExternalTrackService trackService) {
        this.externalTrackService = trackService;
    }
    
    @Override
    public void registerExternalId(String providerName, String trackId) {
        // A null argument fails here, before anything is sent to the external track service.
        ArgumentValidation.assertNotNull("providerName", providerName);
        ArgumentValidation.assertNotNull("trackId", trackId);
        
        try {
            // The removal call below builds the same ExternalId from the same arguments, so an id
            // registered here is matched on removal.
            externalTrackService.addExternalIdToLocalTrack(new ExternalId(providerName, trackId.getBytes("UTF-8")));
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch only maps the checked
            // exception to an unchecked one.
            throw new IllegalStateException("Somehow UTF-8 was not a part of the STC JRE.");
        }
    }

    @Override
    public void unregisterExternalId(String providerName, String trackId) {
        ArgumentValidation.assertNotNull("providerName", providerName);
        ArgumentValidation.assertNotNull("trackId", trackId);

        try {
            externalTrackService.removeExternalIdFromLocalTrack(new ExternalId(providerName, trackId.getBytes("UTF-8")));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException("Somehow UTF-8 was not a part of the STC JRE.");
        }
    }

}
