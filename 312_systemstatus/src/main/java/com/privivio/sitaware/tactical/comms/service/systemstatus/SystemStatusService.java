package com.privivio.sitaware.tactical.comms.service.systemstatus;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

import java.util.Collection;
import java.util.List;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;

/**
 * System Status Service, exposing web service methods that can be used to retrieve current status.
 */
@JapiAnnotations.SDKProvidedService
@WebService(
        name = "SystemStatus",
        targetNamespace = "http://systemstatus.server.frontline.sitaware.privivio.com")
public interface SystemStatusService {

    /**
     * Gets descriptors of the registered StatusProviders.
     *
     * @return A list of descriptions of StatusProviders.
     */
    @Deprecated
    @WebMethod(operationName = "getStatusProviderDescriptors")
    public List<SystemStatusProviderDescriptor> getStatusProviderDescriptors();

    /**
     * Gets descriptors of the registered StatusProviders.
     *
     * @param locale locale
     * @return A list of descriptions of StatusProviders.
     */
    @WebMethod(operationName = "getStatusProviderDescriptorsWithLocale")
    public List<SystemStatusProviderDescriptor> getStatusProviderDescriptorsWithLocale(
            @WebParam(name = "locale", mode = WebParam.Mode.IN) String locale);

    /**
     * Returns a list of SystemStatusProviderDescriptorWithProviderIds objects that contain extended information
     * about all managed services.
     *
     * @param locale locale
     * @return status of all services for given locale
     */
    public List<SystemStatusProviderDescriptorWithProviderIds> getStatusProviderDescriptorsWithProviderIdsAndLocale(
            String locale);

    /**
     * Gets Tactical Comms Core version number.
     *
     * @return the version number
     */
    @Deprecated
    @WebMethod(operationName = "getStcVersionNumber")
    public String getStcVersionNumber();

    /**
     * Gets Tactical Comms Core technical version number.
     *
     * @return the technical version number
     */
    @Deprecated
    @WebMethod(operationName = "getStcTechnicalVersionNumber")
    public String getStcTechnicalVersionNumber();

    /**
     * Gets status items for given provider id.
     *
     * @param providerId provider id
     * @param locale     the user's locale.
     * @return collection of status items
     */
    public Collection<SystemStatusItem> getStatusItems(String providerId, String locale);

    /**
     * Gets server start time.
     *
     * @return the server start time
     */
    public long getServerStartTime();
}
