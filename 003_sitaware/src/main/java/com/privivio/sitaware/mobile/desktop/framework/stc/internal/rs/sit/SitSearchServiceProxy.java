/*
 * Adapts the SitSearchService interface to a REST client for the search endpoint.
 * createConnectionProxy builds a SitsearchApi client from a connection setting, and search hands
 * the inherited query helper a lambda that receives such a client. The lambda builds one request
 * from the search text, change token and limit, calls the remote search, and maps every returned
 * entry into a SitSearchResult inside a DataSet with the server's next token and has-more flag. A
 * NotFoundException leaving query is rethrown as UnsupportedOperationException.
 */
package com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.sit;

import com.privivio.sitaware.mobile.desktop.framework.stc.internal.admin.StcConnectionSetting;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.proxy.BaseServiceProxy;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.proxy.ServiceProxyCreator;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.sitSearch.api.SitsearchApi;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.sitSearch.model.ChangeRequestDto;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.sitSearch.model.SitSearchDataSetDto;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.sitSearch.model.SitSearchRequestDto;
import com.privivio.sitaware.tactical.comms.service.common.changeset.Token;
import com.privivio.sitaware.tactical.comms.service.common.internalapi.dataset.DataSet;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Id;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.SymbolCode;
import com.privivio.sitaware.tactical.comms.service.sit.search.internalapi.SitSearchService;
import com.privivio.sitaware.tactical.comms.service.sit.search.internalapi.model.SitSearchResult;

import java.util.stream.Collectors;

import javax.ws.rs.NotFoundException;

/**
 * Implementation of the {@link SitSearchService} interface.
 */
public class SitSearchServiceProxy extends BaseServiceProxy<SitsearchApi> implements SitSearchService {

    @Override
    protected SitsearchApi createConnectionProxy(StcConnectionSetting connectionSetting) {
        // Uses the two-argument ServiceProxyCreator call; the availability probe in
        // SitServiceProxy uses a three-argument form with an extra false.
        return ServiceProxyCreator.getRestServiceProxy(connectionSetting, SitsearchApi.class);
    }

    @Override
    public DataSet<SitSearchResult> search(String value, Token changeToken, int limit) {
        try {
            return query(s -> {
                ChangeRequestDto changeRequestDto = new ChangeRequestDto();
                // The token is read inside the lambda, so a null changeToken fails inside query
                // with a NullPointerException.
                changeRequestDto.setToken(changeToken.getValue());
                changeRequestDto.setLimit(limit);
                SitSearchRequestDto sitSearchRequestDto = new SitSearchRequestDto();
                // The fluent setters return a request object, and that object is kept, so the
                // request ends up holding both the search text and the change request.
                sitSearchRequestDto = sitSearchRequestDto.query(value);
                sitSearchRequestDto = sitSearchRequestDto.changeRequest(changeRequestDto);

                // The remote call runs inside the lambda, so it uses the client that query passes
                // in as s.
                SitSearchDataSetDto sitSearchResult = s.search(sitSearchRequestDto);
                // Result order follows getData; each UUID id is split into its high and low 64
                // bits for Id, the reverse of SitServiceProxy's new UUID(first, second), e.g.
                // 00000000-0000-0001-0000-000000000002 becomes Id(1, 2).
                return new DataSet<>(
                        sitSearchResult.getData().stream()
                                .map(sitSymbolDTo -> new SitSearchResult(new Id(sitSymbolDTo.getId().getMostSignificantBits(),
                                sitSymbolDTo.getId().getLeastSignificantBits()),sitSymbolDTo.getVersion(),
                                sitSymbolDTo.getLatitude(),
                                sitSymbolDTo.getLongitude(),
                                new SymbolCode(sitSymbolDTo.getSymbolCode().getSymbolCodeString(),sitSymbolDTo.getSymbolCode().getSubtypeSymbolCodeString(),null)))
                                .collect(Collectors.toList()),
                        new Token(sitSearchResult.getToken()),
                        sitSearchResult.getHasMoreData());
            });
        } catch (NotFoundException ex) {
            // An STC without the search endpoint answers 404, which reaches callers as
            // UnsupportedOperationException("STC_VERSION"). Other failures pass as they are.
            throw new UnsupportedOperationException("STC_VERSION", ex);
        }
    }
}
