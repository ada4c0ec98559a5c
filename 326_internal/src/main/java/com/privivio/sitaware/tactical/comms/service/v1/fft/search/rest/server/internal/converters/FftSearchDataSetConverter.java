/*
 * Maps a DataSet of FftSearchResult into the FftSearchDataSetDto that the REST API returns.
 * convert copies the data, the token's string value and the more-data flag. convertSearchResults
 * maps each result in iteration order through convertSearchResult, which copies the scalar fields
 * one by one and uses convertSymbolCode to nest the symbol and sub-symbol codes.
 */
package com.privivio.sitaware.tactical.comms.service.v1.fft.search.rest.server.internal.converters;

import com.privivio.sitaware.tactical.comms.service.common.internalapi.dataset.DataSet;
import com.privivio.sitaware.tactical.comms.service.fft.search.internalapi.model.FftSearchResult;
import com.privivio.sitaware.tactical.comms.service.v1.fft.search.rest.server.internal.model.FftSearchDataSetDto;
import com.privivio.sitaware.tactical.comms.service.v1.fft.search.rest.server.internal.model.FftSearchResultDto;
import com.privivio.sitaware.tactical.comms.service.v3.fft.rest.internalapi.model.SymbolCodeDto;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Fft {@link FftSearchDataSetDto} converter from the {@link FftSearchResult}
 * interface of the fftsearch service. This serves the contract of the
 * FftsearchApi interface.
 */
public class FftSearchDataSetConverter {

    /**
     * A private constructor leaves only the static methods usable.
     */
    private FftSearchDataSetConverter() {
    }

    /**
     * getToken().getValue() is called without a check, so the data set must carry a non-null
     * token.
     */
    public static FftSearchDataSetDto convert(DataSet<FftSearchResult> fftDataSet) {
        return new FftSearchDataSetDto()
                .data(convertSearchResults(fftDataSet.getData()))
                .token(fftDataSet.getToken().getValue())
                .hasMoreData(fftDataSet.hasMoreData());
    }

    private static List<FftSearchResultDto> convertSearchResults(Collection<FftSearchResult> searchResults) {
        // A new list is built on every call, so an empty input gives an empty list rather than
        // null.
        List<FftSearchResultDto> convertedResults = new ArrayList<>();

        for (FftSearchResult searchResult : searchResults) {
            convertedResults.add(convertSearchResult(searchResult));
        }

        return convertedResults;
    }


    /**
     * Each setter takes the matching getter's value, and only the two symbol code fields are
     * regrouped into a nested object.
     */
    private static FftSearchResultDto convertSearchResult(FftSearchResult searchResult) {
        return new FftSearchResultDto()
                .id(searchResult.getId())
                .trackVersion(searchResult.getTrackVersion())
                .positionVersion(searchResult.getPositionVersion())
                .symbolcode(convertSymbolCode(searchResult))
                .latitude(searchResult.getLatitude())
                .longitude(searchResult.getLongitude())
                .users(searchResult.getUsers())
                .trackName(searchResult.getTrackName());
    }

    private static SymbolCodeDto convertSymbolCode(FftSearchResult searchResult) {
        // Both codes come from the same result, so each nested DTO pairs a symbol code with its
        // own sub-symbol code.
        return new SymbolCodeDto().symbolCode(searchResult.getSymbolCode()).subSymbolCode(searchResult.getSubSymbolCode());
    }
}
