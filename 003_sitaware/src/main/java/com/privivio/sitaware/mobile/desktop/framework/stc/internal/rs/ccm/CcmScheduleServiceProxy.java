/*
 * Implements CcmSchedulesService by forwarding each call to a remote REST endpoint described by
 * CcmApi. It converts between the domain Schedule and the wire ScheduleDto with ScheduleConverter.
 * Calls run through the inherited query and apply, whose lambdas receive the CcmApi proxy built by
 * createConnectionProxy. isServiceAvailable lets the base class check whether the endpoint can be
 * reached.
 */
package com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.ccm;

import com.privivio.sitaware.mobile.desktop.framework.stc.internal.admin.StcConnectionSetting;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.proxy.OptionalRestServiceProxy;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.proxy.ServiceProxyCreator;
import com.privivio.sitaware.mobile.desktop.framework.stc.internal.rs.ccmSchedulesService.api.CcmApi;
import com.privivio.sitaware.tactical.comms.service.ccm.schedules.internalapi.CcmSchedulesService;
import com.privivio.sitaware.tactical.comms.service.ccm.schedules.internalapi.model.Schedule;
import com.privivio.sitaware.tactical.comms.service.v1.ccm.schedules.rest.ScheduleConverter;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.List;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;

/**
 * Proxy for the CCM Schedule Service
 */
public class CcmScheduleServiceProxy extends OptionalRestServiceProxy<CcmApi> implements CcmSchedulesService {

    @Override
    protected CcmApi createConnectionProxy(StcConnectionSetting connectionSetting) {
        return ServiceProxyCreator.getRestServiceProxy(connectionSetting, CcmApi.class);
    }

    @Override
    protected boolean isServiceAvailable(StcConnectionSetting connectionSetting) throws IOException,
    GeneralSecurityException {
        // Builds an HTTPS probe for the CcmApi endpoint from the same connection setting, then
        // hands it to the inherited overload that decides availability.
        HttpsURLConnection probe = ServiceProxyCreator.createRestServiceProbe(connectionSetting, CcmApi.class, false, "");
        return isServiceAvailable(probe);
    }

    @Override
    public Schedule createSchedule(Schedule schedule) {
        // The schedule is converted to a DTO before sending, and the returned DTO is converted
        // back, so the caller gets the server's copy rather than its own argument.
        return query(service -> ScheduleConverter.convertScheduleDto(service.createSchedule(ScheduleConverter.convertSchedule(schedule))));    
    }

    @Override
    public List<Schedule> getSchedules(String recipientName) {
        // The whole DTO list is converted in one call, so the result holds domain Schedules only.
        return query(service -> ScheduleConverter.convertScheduleDtos(service.getSchedules(recipientName)));
    }

    @Override
    public void removeSchedule(UUID id) {
        // Uses apply rather than query because removal returns nothing to convert.
        apply(service -> service.removeSchedule(id));
    }

   
}
