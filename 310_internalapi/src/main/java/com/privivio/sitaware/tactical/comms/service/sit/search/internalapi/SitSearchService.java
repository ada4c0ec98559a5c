/*
 * Declares a search contract that takes query text and a changeset token and returns the matching
 * results wrapped in a data set.
 */
package com.privivio.sitaware.tactical.comms.service.sit.search.internalapi;

import com.privivio.sitaware.tactical.comms.service.common.changeset.Token;
import com.privivio.sitaware.tactical.comms.service.common.internalapi.dataset.DataSet;
import com.privivio.sitaware.tactical.comms.service.sit.search.internalapi.model.SitSearchResult;

public interface SitSearchService {
    /**
     * The interface sets no rule for null or empty search strings or negative skip values;
     * implementations decide.
     */
    DataSet<SitSearchResult> search(String searchString, Token token, int skip);    
}
