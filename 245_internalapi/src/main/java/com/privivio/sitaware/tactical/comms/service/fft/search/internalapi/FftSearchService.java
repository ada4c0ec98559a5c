/*
 * Declares a track search by name mask whose matches come back in a data set.
 */
package com.privivio.sitaware.tactical.comms.service.fft.search.internalapi;

import com.privivio.sitaware.tactical.comms.service.common.changeset.Token;
import com.privivio.sitaware.tactical.comms.service.common.internalapi.dataset.DataSet;
import com.privivio.sitaware.tactical.comms.service.fft.search.internalapi.model.FftSearchResult;

/**
 * Interface to the FFT track search service.
 */
public interface FftSearchService {

    /**
     * Takes the mask, the token from an earlier sync, and a cap on how many results to return.
     */
    DataSet<FftSearchResult> search(String nameMask, Token lastSyncToken, int maxResults);
}
