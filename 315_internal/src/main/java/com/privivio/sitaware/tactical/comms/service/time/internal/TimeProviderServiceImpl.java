/*
 * Exposes the injected TimeService's real time through the TimeProviderService web-service
 * contract by delegating each call.
 */
package com.privivio.sitaware.tactical.comms.service.time.internal;

import com.privivio.sitaware.framework.time.TimeService;
import com.privivio.sitaware.tactical.comms.service.time.TimeProviderService;

import javax.jws.WebService;

@WebService(endpointInterface = "com.privivio.sitaware.tactical.comms.service.time.TimeProviderService")
public class TimeProviderServiceImpl implements TimeProviderService {

    private final TimeService ts;

    public TimeProviderServiceImpl(TimeService ts) {
        this.ts = ts;
    }

    @Override
    public long getTime() {
        // Passes getRealTime through unchanged, so the unit and epoch are those of TimeService.
        return ts.getRealTime();
    }
}
