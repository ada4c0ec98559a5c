/*
 * Turns one search result from the tactical sit search model into a mobile SitSearchDto,
 * converting its id to a symbol id and copying version, latitude, longitude and symbol code
 * unchanged.
 */
package com.privivio.sitaware.mobile.common.services.sitclient.dto;

import com.privivio.sitaware.mobile.common.framework.symbols.conversion.IdConverter;
import com.privivio.sitaware.mobile.common.framework.symbols.conversion.SymbolConversionException;
import com.privivio.sitaware.tactical.comms.service.sit.search.internalapi.model.SitSearchResult;

/**
 * Util class for sit search.
 */
public class SitSearchUtil {
    public static SitSearchDto convertFromSitSearchResult(SitSearchResult sitSearchResult) {
        try {
            return new SitSearchDto(
                    IdConverter.convertToSymbolId(sitSearchResult.getId()),
                    sitSearchResult.getVersion(),
                    sitSearchResult.getLatitude(),
                    sitSearchResult.getLongitude(),
                    sitSearchResult.getSymbolCode()
            );
        } catch (SymbolConversionException e) {
            // When the id cannot be converted, the whole result becomes null and the exception is
            // not passed on, so callers must expect null entries.
            return null;
        }
    }
}
