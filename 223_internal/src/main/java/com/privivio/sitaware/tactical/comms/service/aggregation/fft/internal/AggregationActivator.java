/*
 * Starts the bundle by fetching the aggregation, external track and configuration services,
 * wrapping the first two in one AggregationWebService, and registering it as an SAWebService. A
 * tracker is also registered that, once an HTTP service appears, publishes the web resources and
 * exposes the same instance as a REST service.
 */
package com.privivio.sitaware.tactical.comms.service.aggregation.fft.internal;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.utility.registration.SitawareBundleActivator;
import com.privivio.sitaware.tactical.comms.service.fft.saconsole.SAWebService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.ExternalTrackAggregationService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.ExternalTrackService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.TrackService;

import java.util.Arrays;
import java.util.Collection;

public class AggregationActivator extends SitawareBundleActivator
{

  private AggregationWebService webService;

  @Override
  protected Collection<Class<?>> getRequiredServices()
  {
    return Arrays.asList(ExternalTrackAggregationService.class,
            TrackService.class, ConfigurationService.class, ExternalTrackService.class);
  }

  @Override
  protected void onStart() throws Exception
  {
    // The flag is read before any registration; if ProviderTracks.toggle is set at start, the
    // final step stores the inverse of this saved value.
    final boolean singlePass = AggregationWebService.singlePass;
    final ExternalTrackAggregationService aggrSvc = getService(ExternalTrackAggregationService.class);
    final ExternalTrackService trackSvc = getService(ExternalTrackService.class);
    final ConfigurationService configService = getService(ConfigurationService.class);

    webService = new AggregationWebService(aggrSvc, trackSvc);
    // The tracker gets the same webService instance registered below, so both registrations serve
    // one object.
    final HttpServiceTracker httpServiceTracker = new HttpServiceTracker(getContext(), configService, webService);

    registerService(SAWebService.class, webService);
    registerServiceTracker(httpServiceTracker);
    if (!ProviderTracks.toggle)
    {
      return;
    }
    AggregationWebService.singlePass = !singlePass;
  }

}
