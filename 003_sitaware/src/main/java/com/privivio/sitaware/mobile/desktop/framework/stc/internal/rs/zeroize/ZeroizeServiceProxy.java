/*
 * Provides a ZeroizeService whose work is done by the remote zeroize REST service under its
 * version 1 path. Supported calls convert between service objects and DTOs with the
 * ZeroizeConvertToDto and ZeroizeConvertFromDto helpers and run through the inherited query or
 * apply on a ZeroizeApi proxy. The three single-provider operations throw at once and never reach
 * the server. Availability is checked by probing the providers endpoint.
 */
package com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.zeroize;

import com.privivio.sitaware.mobile.desktop.framework.stc.internal.admin.StcConnectionSetting;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.proxy.OptionalRestServiceProxy;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.proxy.ServiceProxyCreator;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.zeroize.api.ZeroizeApi;
import com.privivio.sitaware.tactical.comms.service.zeroize.ZeroizableDataProvider;
import com.privivio.sitaware.tactical.comms.service.zeroize.ZeroizableDataType;
import com.privivio.sitaware.tactical.comms.service.zeroize.ZeroizeInfo;
import com.privivio.sitaware.tactical.comms.service.zeroize.ZeroizeService;
import com.privivio.sitaware.tactical.comms.service.zeroize.rest.model.internalapi.ZeroizableDataProviderDto;
import com.privivio.sitaware.tactical.comms.service.zeroize.rest.model.internalapi.ZeroizeInfoDto;
import com.privivio.sitaware.tactical.comms.service.zeroize.rest.model.internalapi.util.ZeroizeConvertFromDto;
import com.privivio.sitaware.tactical.comms.service.zeroize.rest.model.internalapi.util.ZeroizeConvertToDto;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Implementation of {@link ZeroizeService}, using REST to communicate with the service.
 * Looking up, adding and removing single providers is not supported remotely.
 *
 * The current interface is exposed as version 1.
 */
public class ZeroizeServiceProxy extends OptionalRestServiceProxy<ZeroizeApi> implements ZeroizeService {

    /**
     * Shared text for each of the three UnsupportedOperationException throws in this class.
     */
    private static final String UNSUPPORTED_MESSAGE = "Unsupported operation throughout Zeroize Service Version 1";

    @Override
    protected ZeroizeApi createConnectionProxy(StcConnectionSetting connectionSetting) {
        return ServiceProxyCreator.getRestServiceProxy(connectionSetting, ZeroizeApi.class);
    }

    @Override
    public boolean canCreateZeroizes() {
        // ZeroizeApi returns a Boolean, which is unboxed to the boolean result of this method.
        return query(ZeroizeApi::canCreateZeroizes);
    }

    @Override
    public void createZeroizes(Collection<ZeroizeInfo> zeroizeInfos) {
        // Conversion happens before apply, so each ZeroizeInfo becomes a DTO in a new ArrayList in
        // input order; an empty collection sends an empty list, and a null one fails in stream()
        // before any remote call.
        final ArrayList<ZeroizeInfoDto> zeroizeInfoDtos = zeroizeInfos.stream().map(ZeroizeConvertToDto::convertToZeroizeInfoDto).collect(Collectors.toCollection(ArrayList::new));
        apply(api -> api.createZeroizes(zeroizeInfoDtos));
    }

    @Override
    public ZeroizableDataProvider getZeroizableDataProvider(ZeroizableDataType dataType) {
        // Throws on every call, so no lookup by data type is ever made remotely.
        throw new UnsupportedOperationException(UNSUPPORTED_MESSAGE);
    }

    @Override
    public Collection<ZeroizableDataProvider> getZeroizableDataProviders() {
        return query(api -> {
            // Passing null as the data type leaves the optional filter unset, asking for providers
            // of every type; the DTO list is converted to ZeroizableDataProvider objects inside
            // the same query.
            List<ZeroizableDataProviderDto> zeroizeProviders = api.getZeroizeProviders(null);
            return ZeroizeConvertFromDto.convertToListofDataProvider(zeroizeProviders);
        });
    }

    @Override
    public void addZeroizableDataProvider(ZeroizableDataProvider zeroizableDataProvider) {
        throw new UnsupportedOperationException(UNSUPPORTED_MESSAGE);
    }

    @Override
    public void removeZeroizableDataProvider(ZeroizableDataProvider zeroizableDataProvider) {
        throw new UnsupportedOperationException(UNSUPPORTED_MESSAGE);
    }

    @Override
    protected boolean isServiceAvailable(StcConnectionSetting connectionSetting) throws IOException, GeneralSecurityException {
        // The probe targets /providers, the same GET endpoint that getZeroizableDataProviders
        // reads.
        return isServiceAvailable(ServiceProxyCreator.createRestServiceProbe(connectionSetting, ZeroizeApi.class, false, "/providers"));
    }
}
