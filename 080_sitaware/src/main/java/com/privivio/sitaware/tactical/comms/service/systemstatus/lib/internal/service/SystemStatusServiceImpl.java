/*
 * Implements both the plain and the web status service contracts over one providers manager.
 * Descriptor and item queries go straight to the manager, while version queries read the license
 * constant or the OSGi bundle version. The web-style methods wrap the manager's items in a
 * SuccessResponse, or in an ErrorResponse with a localized message when the manager returns null.
 * How many records go into a success response depends on the static singleRecord flag owned by
 * SystemStatusWebServiceImpl.
 */
package com.privivio.sitaware.tactical.comms.service.systemstatus.lib.internal.service;

import com.ibm.icu.util.ULocale;
import com.privivio.sitaware.framework.license.License;
import com.privivio.sitaware.framework.time.SystemTimeProvider;
import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusItem;
import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusProviderDescriptor;
import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusProviderDescriptorWithProviderIds;
import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusProviderLocalDescriptor;
import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusService;
import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusWebService;
import com.privivio.sitaware.tactical.comms.service.systemstatus.lib.internal.SystemStatusProvidersManager;
import com.privivio.sitaware.tactical.comms.service.systemstatus.lib.internal.SystemStatusResourceManager;
import com.privivio.sitaware.tactical.comms.service.systemstatus.model.Data;
import com.privivio.sitaware.tactical.comms.service.systemstatus.model.ErrorResponse;
import com.privivio.sitaware.tactical.comms.service.systemstatus.model.Response;
import com.privivio.sitaware.tactical.comms.service.systemstatus.model.SuccessResponse;

import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import javax.ws.rs.FormParam;

import org.osgi.framework.FrameworkUtil;

public class SystemStatusServiceImpl implements SystemStatusService, SystemStatusWebService {

    /**
     * One shared resource manager that supplies the localized error text.
     */
    private static final SystemStatusResourceManager RM = SystemStatusResourceManager.getRM();

    private final SystemStatusProvidersManager providerManager;

    private final Calendar startTime;

    public SystemStatusServiceImpl(SystemStatusProvidersManager providerManager) {
        this.providerManager = providerManager;
        // The start time is fixed when this instance is built.
        startTime = SystemTimeProvider.getCalendar();
    }

    @Override
    public List<SystemStatusProviderDescriptor> getStatusProviderDescriptors() {
        // The no-argument variant always asks for English descriptors by passing the English
        // language tag.
        return providerManager.getAvailableDescriptors(ULocale.ENGLISH.toLanguageTag());
    }

    @Override
    public List<SystemStatusProviderDescriptor> getStatusProviderDescriptorsWithLocale(String locale) {
        return providerManager.getAvailableDescriptors(locale);
    }

    @Override
    public List<SystemStatusProviderDescriptorWithProviderIds> getStatusProviderDescriptorsWithProviderIdsAndLocale(String locale) {
        return providerManager.getAvailableDescriptorsWithProviderIds(locale);
    }

    @Override
    public String getStcVersionNumber() {
        return License.VERSION;
    }

    @Override
    public String getStcTechnicalVersionNumber() {
        // This is the version of the OSGi bundle that loaded this class, which is separate from
        // the License.VERSION value returned above.
        return FrameworkUtil.getBundle(this.getClass()).getVersion().toString();
    }

    @Override
    public Collection<SystemStatusItem> getStatusItems(String providerId, String locale) {
        return providerManager.getStatusItems(providerId, locale);
    }

    @Override
    public long getServerStartTime() {
        return startTime.getTimeInMillis();
    }

    @Override
    public boolean canGetStatus(String providerId) {
        // A provider counts as available exactly when the manager returns a non-null provider for
        // the id.
        return providerManager.getProvider(providerId) != null;
    }

    @Override
    public Response getStatusItems(String providerId) {
        return getStatusItemsWithLocale(providerId, ULocale.ENGLISH.toLanguageTag());
    }

    @Override
    public Response getStatusItemsWithLocale(@FormParam("providerId") String providerId, @FormParam("locale") String locale) {
        Collection<SystemStatusItem> statusItems = providerManager.getStatusItems(providerId, locale);

        // Only null triggers the error path here; an empty collection still yields a success
        // response with totalRows 0, endRow -1 and no records.
        if (statusItems != null) {

            return createResponseForDescriptors(statusItems);
        } else {
            // The tag is parsed with ICU, and only its language, country and variant are copied
            // into the java.util.Locale used for the message lookup, so any script subtag is
            // dropped.
            ULocale uLocale = ULocale.forLanguageTag(locale);

            return createErrorResponse(RM.getString("SystemStatus.Service.NoStatuses",
                    new Locale(uLocale.getLanguage(), uLocale.getCountry(), uLocale.getVariant())));
        }
    }

    private Response createResponseForDescriptors(Collection<SystemStatusItem> collection) {

        // The shared static flag is read once, so endRow and the loop below both use the same
        // value.
        boolean singleRecord = SystemStatusWebServiceImpl.singleRecord;

        SuccessResponse response = new SuccessResponse();
        response.setStatus(0);
        response.setStartRow(0);
        // Example: with 5 items and singleRecord set, endRow is min(5,1)-1 = 0 and totalRows is 5;
        // with the flag clear, endRow is 4. With 0 items, endRow is -1 either way.
        response.setEndRow((singleRecord ? Math.min(collection.size(), 1) : collection.size()) - 1);
        response.setTotalRows(collection.size());
        response.setData(new Data());

        for (SystemStatusItem si : collection) {
            response.getData().getRecords().add(si);
            // With singleRecord set, the loop stops after the first item in iteration order.
            if (singleRecord) {
                break;
            }
        }

        return response;
    }

    private Response createErrorResponse(String errorMessage) {
        ErrorResponse response = new ErrorResponse();
        // A status of -1 marks failure, and the data field holds the message text in place of
        // records.
        response.setStatus(-1);
        response.setData(errorMessage);
        return response;
    }

    public List<SystemStatusProviderLocalDescriptor> getLocalStatusProviderDescriptorsWithLocale(String locale) {
        return providerManager.getAvailableLocalDescriptors(locale);
    }

}
