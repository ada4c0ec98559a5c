/*
 * Implements SystemStatusService by passing each overridden method on to a SOAP stub created by
 * createConnectionProxy for that interface. Every one of these methods returns data, so every call
 * goes through query and none uses apply. Arguments such as the language tag and provider id are
 * captured in lambdas and handed to the stub without checks. createConnectionProbe builds an HTTPS
 * probe connection for the same interface from the same connection setting.
 */
package com.privivio.sitaware.mobile.desktop.framework.stc.internal.ws.systemstatus;

import com.privivio.sitaware.mobile.desktop.framework.stc.internal.admin.StcConnectionSetting;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.proxy.OptionalSoapServiceProxy;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.proxy.ServiceProxyCreator;
import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusItem;
import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusProviderDescriptor;
import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusProviderDescriptorWithProviderIds;
import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusService;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.Collection;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

public class SystemStatusServiceProxy extends OptionalSoapServiceProxy<SystemStatusService> implements SystemStatusService {

    /**
     * The stub is typed by the SystemStatusService interface class, matching the class used for
     * the probe below.
     */
    @Override
    protected SystemStatusService createConnectionProxy(StcConnectionSetting connectionSetting) {
        return ServiceProxyCreator.getSoapServiceProxy(connectionSetting, SystemStatusService.class);
    }

    @Override
    public List<SystemStatusProviderDescriptor> getStatusProviderDescriptors() {
        return query(SystemStatusService::getStatusProviderDescriptors);
    }

    /**
     * Works like getStatusProviderDescriptors but also passes languageTag to the remote call; the
     * tag is neither checked nor normalised here.
     */
    @Override
    public List<SystemStatusProviderDescriptor> getStatusProviderDescriptorsWithLocale(String languageTag) {
        return query(systemStatusService -> systemStatusService.getStatusProviderDescriptorsWithLocale(languageTag));
    }

    /**
     * Differs from the previous method only in the remote operation called and in the element type
     * of the returned list.
     */
    @Override
    public List<SystemStatusProviderDescriptorWithProviderIds> getStatusProviderDescriptorsWithProviderIdsAndLocale(String languageTag) {
        return query(systemStatusService -> systemStatusService.getStatusProviderDescriptorsWithProviderIdsAndLocale(languageTag));
    }

    @Override
    public String getStcVersionNumber() {
        return query(SystemStatusService::getStcVersionNumber);
    }

    @Override
    public String getStcTechnicalVersionNumber() {
        return query(SystemStatusService::getStcTechnicalVersionNumber);
    }

    /**
     * id and languageTag go to the remote call in that order; neither is checked here, so a null
     * reaches the stub as is.
     */
    @Override
    public Collection<SystemStatusItem> getStatusItems(String id, String languageTag) {
        return query(systemStatusService -> systemStatusService.getStatusItems(id, languageTag));
    }

    /**
     * The long start time comes back through query; this proxy does not interpret its unit.
     */
    @Override
    public long getServerStartTime() {
        return query(SystemStatusService::getServerStartTime);
    }

    /**
     * Nothing is caught here, so IOException and GeneralSecurityException from building the probe
     * reach the caller.
     */
    @Override
    protected HttpsURLConnection createConnectionProbe(StcConnectionSetting connectionSetting) throws IOException, GeneralSecurityException {
        return ServiceProxyCreator.createSoapServiceProbe(connectionSetting, SystemStatusService.class);
    }
}
