/*
 * Maps the search service's data set of results onto the REST response DTO. It copies the paging
 * token's string value and the more-data flag, and it converts each result into a DTO with id,
 * version, symbol code, latitude and longitude. All helpers are static and stateless, and convert
 * is the only public entry point.
 */
package com.privivio.sitaware.tactical.comms.service.v1.sit.search.rest.server.internal.converters;

import com.privivio.sitaware.tactical.comms.service.common.internalapi.dataset.DataSet;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolCode;
import com.privivio.sitaware.tactical.comms.service.sit.search.internalapi.model.SitSearchResult;
import com.privivio.sitaware.tactical.comms.service.v1.sit.search.rest.server.internal.model.SitSearchDataSetDto;
import com.privivio.sitaware.tactical.comms.service.v1.sit.search.rest.server.internal.model.SitSearchResultDto;
import com.privivio.sitaware.tactical.comms.service.v2.sit.rest.model.internalapi.SymbolCodeDto;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

public class SitSearchDataSetConverter {

    private SitSearchDataSetConverter() {
        //Private constructor for utility class
    }

    /**
     * Converts a dataset of symbols to a symbol dataset dto.
     * @param symbolDataSet dataset of symbols to convert
     */
    public static SitSearchDataSetDto convert(DataSet<SitSearchResult> symbolDataSet) {
        // The token is passed on as a plain string, so a client can send it back in a later change
        // request, where SitSearchRestServiceImpl wraps it in a new Token.
        return new SitSearchDataSetDto()
                .data(convertSearchResults(symbolDataSet.getData()))
                .token(symbolDataSet.getToken().getValue())
                .hasMoreData(symbolDataSet.hasMoreData());
    }

    private static List<SitSearchResultDto> convertSearchResults(Collection<SitSearchResult> searchResults) {
        // The output keeps the input's iteration order, and an empty input yields an empty list
        // rather than null.
        List<SitSearchResultDto> convertedResults = new ArrayList<>();

        for(SitSearchResult searchResult : searchResults) {
            convertedResults.add(convertSearchResult(searchResult));
        }

        return convertedResults;
    }

    private static SitSearchResultDto convertSearchResult(SitSearchResult searchResult) {
        // Version, latitude and longitude are copied unchanged, while id and symbol code go
        // through their own converters.
        return new SitSearchResultDto()
                .id(convertId(searchResult.getId()))
                .version(searchResult.getVersion())
                .symbolCode(convertSymbolCode(searchResult.getSymbolCode()))
                .latitude(searchResult.getLatitude())
                .longitude(searchResult.getLongitude());
    }

    /**
     * The first long becomes the UUID's most significant bits and the second long its least
     * significant bits. For example, 1 and 2 give 00000000-0000-0001-0000-000000000002.
     */
    private static UUID convertId(Id id) {
        return new UUID(id.getFirstLong(), id.getSecondLong());
    }

    /**
     * The main and subtype code strings are copied as they are, with no parsing.
     */
    private static SymbolCodeDto convertSymbolCode(SymbolCode symbolCode) {
        return new SymbolCodeDto()
                .symbolCodeString(symbolCode.getSymbolCodeString())
                .subtypeSymbolCodeString(symbolCode.getSubtypeSymbolCodeString());
    }
}
