/*
 * Turns a JSON search request into one FftSearchService call and returns the converted DataSet.
 * The query passes straight through, while the limit and token come from the optional change
 * request, with defaults when it or either field is absent.
 */
package com.privivio.sitaware.tactical.comms.service.v1.fft.search.rest.server.internal;

import com.privivio.sitaware.tactical.comms.service.common.changeset.Token;
import com.privivio.sitaware.tactical.comms.service.fft.search.internalapi.FftSearchService;
import com.privivio.sitaware.tactical.comms.service.v1.fft.search.rest.server.internal.api.FftsearchApi;
import com.privivio.sitaware.tactical.comms.service.v1.fft.search.rest.server.internal.converters.FftSearchDataSetConverter;
import com.privivio.sitaware.tactical.comms.service.v1.fft.search.rest.server.internal.model.FftSearchDataSetDto;
import com.privivio.sitaware.tactical.comms.service.v1.fft.search.rest.server.internal.model.FftSearchRequestDto;
import com.privivio.sitaware.tactical.comms.service.v3.fft.rest.internalapi.model.ChangeRequestDto;

/**
 * Implementation of the FftsearchApi.
 */
public class FftSearchRestServiceImpl implements FftsearchApi {

    /**
     * Used only when the change request or its limit is missing; a supplied limit, even zero or
     * negative, passes through unchanged.
     */
    private static final int DEFAULT_SEARCH_LIMIT = 1000;

    private final FftSearchService fftSearchService;

    public FftSearchRestServiceImpl(FftSearchService fftSearchService) {
        this.fftSearchService = fftSearchService;
    }

    @Override
    public FftSearchDataSetDto search(FftSearchRequestDto fftSearchRequestDto) {
        String query = fftSearchRequestDto.getQuery();

        ChangeRequestDto changeRequestDto = fftSearchRequestDto.getChangeRequest();

        boolean changeRequestIsNull = changeRequestDto == null;

        // The short-circuit on changeRequestIsNull guards getLimit, so a limit of 50 yields 50 and
        // a null limit yields 1000.
        int limit = (changeRequestIsNull || changeRequestDto.getLimit() == null) ?
                DEFAULT_SEARCH_LIMIT : changeRequestDto.getLimit();

        // The same fallback applies here: a missing change request or token yields a Token built
        // from an empty string.
        Token token = (changeRequestIsNull || changeRequestDto.getToken() == null) ?
                new Token("") : new Token(changeRequestDto.getToken());

        return FftSearchDataSetConverter.convert(fftSearchService.search(query, token, limit));
    }
}
