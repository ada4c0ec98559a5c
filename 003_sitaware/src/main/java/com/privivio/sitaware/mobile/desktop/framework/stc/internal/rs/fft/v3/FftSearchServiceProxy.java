/*
 * Implements the FFT search service by sending a pattern, a paging token and a limit to the STC
 * search REST API, then turning the returned dto page into a DataSet of FftSearchResult. The REST
 * client comes from createConnectionProxy, and the inherited query call hands that client to the
 * lambda. A 404 from the server reaches callers as an UnsupportedOperationException.
 */
package com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fft.v3;

import com.privivio.sitaware.mobile.desktop.framework.stc.internal.admin.StcConnectionSetting;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.proxy.BaseServiceProxy;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.proxy.ServiceProxyCreator;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fftSearch.api.FftsearchApi;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fftSearch.model.ChangeRequestDto;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fftSearch.model.FftSearchDataSetDto;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.fftSearch.model.FftSearchRequestDto;
import com.privivio.sitaware.tactical.comms.service.common.changeset.Token;
import com.privivio.sitaware.tactical.comms.service.common.internalapi.dataset.DataSet;
import com.privivio.sitaware.tactical.comms.service.fft.search.internalapi.FftSearchService;
import com.privivio.sitaware.tactical.comms.service.fft.search.internalapi.model.FftSearchResult;

import java.util.stream.Collectors;

import javax.ws.rs.NotFoundException;

public class FftSearchServiceProxy extends BaseServiceProxy<FftsearchApi> implements FftSearchService{
    @Override
    protected FftsearchApi createConnectionProxy(StcConnectionSetting connectionSetting) {
        // Builds the FftsearchApi REST client for the given connection setting; search receives a
        // client of this type as its lambda argument.
        return ServiceProxyCreator.getRestServiceProxy(connectionSetting, FftsearchApi.class);
    }

    @Override
    public DataSet<FftSearchResult> search(String pattern, Token token, int limit) {
        try {
            return query( service -> {
                ChangeRequestDto changeRequestDto = new ChangeRequestDto();
                // The caller's token and limit go into the change request; token must not be null,
                // because getValue is called on it directly.
                changeRequestDto.setToken(token.getValue());
                changeRequestDto.setLimit(limit);
                FftSearchRequestDto fftSearchRequestDto = new FftSearchRequestDto();
                // The pattern and the change request are attached with the dto's fluent methods,
                // and the object each one returns is what gets sent.
                fftSearchRequestDto= fftSearchRequestDto.query(pattern);
                fftSearchRequestDto= fftSearchRequestDto.changeRequest(changeRequestDto);

                FftSearchDataSetDto fftSearchResult = service.search(fftSearchRequestDto);
                // Each result dto is copied field by field into an FftSearchResult, taking symbol
                // code and sub symbol code from the nested symbol code dto; the server's next
                // token and hasMoreData flag are carried over so the caller can ask for the
                // following page.
                return new DataSet(fftSearchResult.getData().stream()
                        .map(fftSearchResultDto -> new FftSearchResult(fftSearchResultDto.getId(), fftSearchResultDto.getTrackVersion(),
                                fftSearchResultDto.getPositionVersion(), fftSearchResultDto.getLatitude(),
                                fftSearchResultDto.getLongitude(), fftSearchResultDto.getSymbolcode().getSymbolCode(),
                                fftSearchResultDto.getSymbolcode().getSubSymbolCode(), fftSearchResultDto.getTrackName(), fftSearchResultDto.getUsers()))
                        .collect(Collectors.toList()), new Token(fftSearchResult.getToken()), fftSearchResult.getHasMoreData());
            });

        } catch (NotFoundException e) {
            // An STC without the search endpoint answers 404, which callers see as an
            // UnsupportedOperationException with the message STC_VERSION. Other failures pass as
            // they are.
            throw new UnsupportedOperationException("STC_VERSION", e);
        }
    }
}
