/*
 * Turns a REST search request into a call on the internal search service. It reads the query and
 * the optional change request, fills in a default limit and token where they are missing, calls
 * the service, and converts the returned data set into the response DTO. The only state it holds
 * is the service passed to its constructor.
 */
package com.privivio.sitaware.tactical.comms.service.v1.sit.search.rest.server.internal;

import com.privivio.sitaware.tactical.comms.service.common.changeset.Token;
import com.privivio.sitaware.tactical.comms.service.sit.search.internalapi.SitSearchService;
import com.privivio.sitaware.tactical.comms.service.v1.sit.search.rest.server.internal.api.SitsearchApi;
import com.privivio.sitaware.tactical.comms.service.v1.sit.search.rest.server.internal.converters.SitSearchDataSetConverter;
import com.privivio.sitaware.tactical.comms.service.v1.sit.search.rest.server.internal.model.SitSearchDataSetDto;
import com.privivio.sitaware.tactical.comms.service.v1.sit.search.rest.server.internal.model.SitSearchRequestDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.ChangeRequestDto;

public class SitSearchRestServiceImpl implements SitsearchApi {

    /**
     * Used whenever the change request or its limit is absent.
     */
    private static final int DEFAULT_SEARCH_LIMIT = 1000;
    private final SitSearchService sitSearchService;

    public SitSearchRestServiceImpl(SitSearchService sitSearchService) {
        this.sitSearchService = sitSearchService;
    }

    @Override
    public SitSearchDataSetDto search(SitSearchRequestDto sitSearchRequestDto) {
        String query = sitSearchRequestDto.getQuery();
        ChangeRequestDto changeRequestDto = sitSearchRequestDto.getChangeRequest();

        // The change request may be null. For example, a body with only a query gives limit 1000
        // and a token built from an empty string. A change request with limit 50 and no token
        // gives limit 50 and that same empty-string token.
        boolean changeRequestIsNull = changeRequestDto == null;

        // The null check comes before the limit is unboxed, so a missing limit falls back to the
        // default instead of throwing.
        int limit = (!changeRequestIsNull && changeRequestDto.getLimit() != null) ? changeRequestDto.getLimit() : DEFAULT_SEARCH_LIMIT;
        Token token = (!changeRequestIsNull && changeRequestDto.getToken() != null) ? new Token(changeRequestDto.getToken()) : new Token("");

        return SitSearchDataSetConverter.convert(sitSearchService.search(query, token, limit));
    }
}
