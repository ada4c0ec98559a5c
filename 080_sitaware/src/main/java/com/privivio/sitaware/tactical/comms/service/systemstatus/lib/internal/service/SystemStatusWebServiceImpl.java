/*
 * Builds status responses by asking the providers manager for a provider by id and then calling
 * that provider directly for its items. getStatusItemsWithLocale turns a non-empty list into a
 * SuccessResponse and turns a missing provider or an empty list into a localized ErrorResponse.
 * The public static singleRecord flag declared here is also read by SystemStatusServiceImpl and
 * SystemStatusLocalServiceImpl, so changing it affects all three classes.
 */
package com.privivio.sitaware.tactical.comms.service.systemstatus.lib.internal.service;

import com.ibm.icu.util.ULocale;
import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusItem;
import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusWebService;
import com.privivio.sitaware.tactical.comms.service.systemstatus.lib.internal.SystemStatusProvidersManager;
import com.privivio.sitaware.tactical.comms.service.systemstatus.lib.internal.SystemStatusResourceManager;
import com.privivio.sitaware.tactical.comms.service.systemstatus.model.Data;
import com.privivio.sitaware.tactical.comms.service.systemstatus.model.ErrorResponse;
import com.privivio.sitaware.tactical.comms.service.systemstatus.model.Response;
import com.privivio.sitaware.tactical.comms.service.systemstatus.model.SuccessResponse;
import com.privivio.sitaware.tactical.comms.service.systemstatus.provider.SystemStatusProvider2;

import java.util.List;
import java.util.Locale;

import javax.ws.rs.FormParam;

/**
 * System status web service. Allows retrieving system status items. A service provider is
 * identified by its providerId.
 */
public class SystemStatusWebServiceImpl implements SystemStatusWebService {

    private static final SystemStatusResourceManager RM = SystemStatusResourceManager.getRM();
    /**
     * A mutable static flag shared by every instance and read directly by the other two service
     * classes, with no synchronization.
     */
    public static boolean singleRecord;

    private final SystemStatusProvidersManager providerManager;

    public SystemStatusWebServiceImpl(SystemStatusProvidersManager providerManager) {
        this.providerManager = providerManager;
    }

    @Override
    public boolean canGetStatus(String providerId) {
        // True exactly when the manager returns a non-null provider for the id.
        return providerManager.getProvider(providerId) != null;
    }

    @Override
    public Response getStatusItems(String providerId) {
        // The single-argument variant fixes the locale to the English language tag.
        return getStatusItemsWithLocale(providerId, ULocale.ENGLISH.toLanguageTag());
    }

    @Override
    public Response getStatusItemsWithLocale(@FormParam("providerId") String providerId, @FormParam("locale") String locale) {
        List<SystemStatusItem> statusItems = getSystemStatusItems(providerId, locale);

        Response response;
        // Both null (no such provider) and an empty list lead to the error response, which is
        // stricter than SystemStatusServiceImpl, where only null does.
        if (statusItems != null && !statusItems.isEmpty()) {
            response = createResponseForDescriptors(statusItems);
        } else {
            // Only the language, country and variant of the parsed tag reach the resource lookup.
            ULocale uLocale = ULocale.forLanguageTag(locale);

            response = createErrorResponse(RM.getString("SystemStatus.Service.NoStatuses",
                    new Locale(uLocale.getLanguage(), uLocale.getCountry(), uLocale.getVariant())));
        }

        return response;
    }

    /**
     * Package-private so that SystemStatusLocalServiceImpl can get the raw list without any
     * response wrapping.
     */
    List<SystemStatusItem> getSystemStatusItems(String providerId, String locale) {
        List<SystemStatusItem> statusItems;
        SystemStatusProvider2 provider = providerManager.getProvider(providerId);

        if (provider != null) {
            statusItems = provider.getStatusItems(locale);
        } else {
            // A null result tells callers that no provider has this id.
            statusItems = null;
        }
        return statusItems;
    }

    private Response createResponseForDescriptors(List<SystemStatusItem> list) {
        // Taken once, so every iteration of the loop below sees the same value.
        boolean isSingleRecord = singleRecord;

        SuccessResponse response = new SuccessResponse();
        response.setStatus(0);
        response.setStartRow(0);
        // endRow and totalRows come from the full list whatever the flag is set to; for example, 5
        // items with singleRecord set give endRow 4 and totalRows 5 but only one record.
        response.setEndRow(list.size() - 1);
        response.setTotalRows(list.size());
        response.setData(new Data());

        for (SystemStatusItem si : list) {
            response.getData().getRecords().add(si);
            if (isSingleRecord) {
                break;
            }
        }

        return response;
    }

    private Response createErrorResponse(String errorMessage) {
        ErrorResponse response = new ErrorResponse();
        response.setStatus(-1);
        response.setData(errorMessage);
        // The message becomes the response data, and status -1 marks the failure.
        return response;
    }
}
