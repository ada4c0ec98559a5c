package com.privivio.sitaware.mobile.common.services.fftclient.dto;

import com.privivio.sitaware.mobile.common.framework.symbols.conversion.TrackConverter;
import com.privivio.sitaware.tactical.comms.service.fft.search.internalapi.model.FftSearchResult;

/**
 * Utility class containing methods related to handling the {@link FftSearchResult} and {@link FftSearchDto} objects.
 */
public class FftSearchUtil {
    /**
     * Only static helpers live here, so instances are never created.
     */
    private FftSearchUtil() {
    }

    /**
     * Method for converting the internal search data object to the exposed data object.
     *
     * @param fftSearchResult The search result object to convert.
     *
     * @return The exposed data transfer object.
     */
    public static FftSearchDto convertFromFftSearchResult(FftSearchResult fftSearchResult) {
        // The position version becomes the version, and the users value is stored as the call
        // sign. The id passes through TrackConverter instead of being copied directly.
        return new FftSearchDto(TrackConverter.convertTrackId(fftSearchResult.getId()),
                fftSearchResult.getPositionVersion(),
                fftSearchResult.getLatitude(),
                fftSearchResult.getLongitude(),
                fftSearchResult.getSymbolCode(),
                fftSearchResult.getSubSymbolCode(),
                fftSearchResult.getTrackName(),
                fftSearchResult.getUsers());
    }
}
