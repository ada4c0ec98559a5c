/*
 * Adapts the network configuration manager interface to a REST service whose calls return a
 * Response, which is either a SuccessResponse carrying Data or an ErrorResponse. Every operation
 * runs through the inherited query method. assertSuccess then sorts each result into data, a
 * checked NetworkConfigurationException, or an IllegalStateException for any other type. Reads go
 * through getDataContent, which also stores the token found in the data, and the three write
 * operations send that stored token back. A successful read therefore has to come before any
 * write, or the write sends null. The REST proxy is built with a custom response reader, and the
 * availability probe's flag is chosen by STC version.
 */
package com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.networkconfiguration;

import com.privivio.sitaware.framework.version.Version;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.admin.StcConnectionSetting;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.proxy.OptionalRestServiceProxy;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.proxy.ServiceProxyCreator;
import com.privivio.sitaware.tactical.comms.service.networkconfiguration.NetworkConfigurationProviderDescriptor;
import com.privivio.sitaware.tactical.comms.service.networkconfiguration.NetworkConfigurationRecord;
import com.privivio.sitaware.tactical.comms.service.networkconfiguration.NetworkConfigurationRestService;
import com.privivio.sitaware.tactical.comms.service.networkconfiguration.model.Data;
import com.privivio.sitaware.tactical.comms.service.networkconfiguration.model.ErrorResponse;
import com.privivio.sitaware.tactical.comms.service.networkconfiguration.model.Mission;
import com.privivio.sitaware.tactical.comms.service.networkconfiguration.model.Record;
import com.privivio.sitaware.tactical.comms.service.networkconfiguration.model.Response;
import com.privivio.sitaware.tactical.comms.service.networkconfiguration.model.SuccessResponse;
import com.privivio.sitaware.tactical.comms.service.networkconfiguration.service.NetworkConfigurationException;
import com.privivio.sitaware.tactical.comms.service.networkconfiguration.service.NetworkConfigurationManager;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.ws.rs.InternalServerErrorException;
import javax.ws.rs.core.MultivaluedHashMap;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.ext.MessageBodyReader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NetworkConfigurationServiceProxy extends OptionalRestServiceProxy<NetworkConfigurationRestService>
        implements NetworkConfigurationManager {

    /**
     * Version threshold for the probe: STC versions that compare below this value make
     * isStcVersionBeforeDoublePathFix return true.
     */
    private static final String FIRST_SINGLE_PATH_SUPPORT_VERSION = "21.10.0.0";

    private static final Logger logger = LoggerFactory.getLogger(NetworkConfigurationServiceProxy.class);
    /**
     * Mutable state shared across calls: it is null until the first successful read, is
     * overwritten by each later read's Data, and is sent as the secure token by every write
     * method.
     */
    private String token;

    @Override
    protected NetworkConfigurationRestService createConnectionProxy(StcConnectionSetting connectionSetting){
        // Adds NetworkResponseReader as the one extra message body reader, together with the true
        // flag passed to the proxy creator.
        return ServiceProxyCreator.getRestServiceProxy(connectionSetting, NetworkConfigurationRestService.class, true,
                new MessageBodyReader[]{new NetworkResponseReader()});
    }

    @Override
    public List<NetworkConfigurationProviderDescriptor> getNetworkConfigurationProviders() {
        Response response = query(NetworkConfigurationRestService::getNetworkConfigurationProviders);

        try {
            // An ErrorResponse is logged and turned into an empty list, so callers cannot tell a
            // failure from having no providers. An unknown response type still escapes as
            // IllegalStateException, because only the checked exception is caught.
            return getDataContent(response);
        } catch (NetworkConfigurationException e) {
            logger.error("Failed to get providers", e);
        }
        return Collections.emptyList();
    }

    @Override
    public List<NetworkConfigurationRecord<String>> getNetworkAdapterConfiguration(String providerid)
            throws NetworkConfigurationException {
        // Unlike the provider and mission lists, the adapter configuration reads let
        // NetworkConfigurationException reach the caller.
        Response response = query(service -> service.getNetworkAdapterConfiguration(providerid));
        return getDataContent(response);
    }

    @Override
    public List<NetworkConfigurationRecord<String>> getNetworkAdapterConfiguration(String providerid, String localeString)
            throws NetworkConfigurationException {
        Response response = query(service -> service.getNetworkAdapterConfiguration(providerid, localeString));
        return getDataContent(response);
    }

    @Override
    public void updateNetworkConfiguration(String providerId, Map<String, String> extraParameters,
            Collection<String> missionIds) throws NetworkConfigurationException {
        // In the form parameters, MISSIONS carries every mission id as a separate value and the
        // other keys hold one value each. Extra parameters are applied last with putSingle, so an
        // extra parameter named secureToken, providerId or MISSIONS replaces the value set above.
        MultivaluedMap<String, String> restMap = new MultivaluedHashMap<>();
        restMap.putSingle("secureToken", token);
        restMap.putSingle("providerId", providerId);
        restMap.put("MISSIONS", new ArrayList<>(missionIds));
        extraParameters.forEach(restMap::putSingle);
        Response response;
        try {
            response = query(service -> service.updateNetworkConfiguration(restMap));
        } catch (InternalServerErrorException e) {
            logger.error("Illegal argument in saving network configurations in STC");
            throw new IllegalArgumentException("Illegal argument in network configurations was sent to STC");
        }
        // A null response skips the check, because assertSuccess would otherwise reject null as an
        // unknown response type.
        if (response != null) {
            assertSuccess(response);
        }
    }

    @Override
    public void activateNetworkAdapters(List<String> activated, List<String> deactivated)
            throws NetworkConfigurationException {
        // Both lists are sent in one call, together with the token from the last successful read.
        Response response = query(service -> service.activateNetworkAdapters(activated, deactivated, token));
        assertSuccess(response);
    }

    @Override
    public void updatePrimaryMission(String primaryMission) throws NetworkConfigurationException {
        Response response = query(service -> service.updatePrimaryMission(primaryMission, token));
        assertSuccess(response);
    }

    @Override
    public List<Mission> getAvailableMissions() {
        // Handles errors the same way as the provider list: an error response is logged and yields
        // an empty list.
        Response response = query(NetworkConfigurationRestService::getAvailableMissions);
        try {
            return getDataContent(response);
        } catch (NetworkConfigurationException e) {
            logger.error("Failed to get available missions", e);
        }
        return Collections.emptyList();
    }

    /**
     * Shared by all reads: it verifies success and records the response token before returning the
     * records.
     */
    private <T extends Record> List<T> getDataContent(Response response) throws NetworkConfigurationException {
        assertSuccess(response);
        // The cast holds because assertSuccess has already thrown for every response that is not a
        // SuccessResponse.
        Data data = ((SuccessResponse) response).getData();
        token = data.getToken();
        // The element cast is unchecked under erasure, so the list's element type is whatever the
        // call site declares.
        return data.getRecords().stream().map(r -> (T) r)
                .collect(Collectors.toList());
    }

    private static void assertSuccess(Response response) throws NetworkConfigurationException {
        // Null is an instance of neither type, so a null response ends in IllegalStateException
        // rather than NetworkConfigurationException.
        if (response instanceof ErrorResponse) {
            throw new NetworkConfigurationException("Received Error Response: " + ((ErrorResponse) response).getData());
        } else if (!(response instanceof SuccessResponse)) {
            throw new IllegalStateException("Received unknown response type");
        }
    }

    @Override
    protected boolean isServiceAvailable(StcConnectionSetting connectionSetting) throws IOException,
            GeneralSecurityException {
        return isServiceAvailable(ServiceProxyCreator.createRestServiceProbe(connectionSetting,
                NetworkConfigurationRestService.class, isStcVersionBeforeDoublePathFix(connectionSetting),
                "/getAvailableMissions"));
    }

    private boolean isStcVersionBeforeDoublePathFix(StcConnectionSetting connectionSetting) {
        return Version.compare(connectionSetting.getStcVersion(), FIRST_SINGLE_PATH_SUPPORT_VERSION) < 0;
    }
}
