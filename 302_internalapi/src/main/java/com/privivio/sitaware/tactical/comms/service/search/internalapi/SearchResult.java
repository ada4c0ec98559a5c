/*
 * Carries one batch of SearchObject hits, a long token and a flag telling whether more data
 * remains. The token has the same type as the token argument of the SearchService search
 * overloads.
 */
package com.privivio.sitaware.tactical.comms.service.search.internalapi;

import java.util.Collection;

public class SearchResult {
    private final long token;
    private final Collection<SearchObject> results;
    private final boolean hasMoreData;

    public SearchResult(long token, Collection<SearchObject> results, boolean hasMoreData) {
        this.token = token;
        this.results = results;
        this.hasMoreData = hasMoreData;
    }

    public long getToken() {
        return token;
    }

    public Collection<SearchObject> getResults() {
        return results;
    }

    public boolean hasMoreData() {
        return hasMoreData;
    }
}
