package com.privivio.sitaware.tactical.comms.service.aggregation.fft.internal;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.utility.BMServiceUtil;
import com.privivio.sitaware.framework.webresources.SecureHTTPContext;
import com.privivio.sitaware.tactical.comms.service.fft.saconsole.SAWebService;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.service.http.HttpService;
import org.osgi.service.http.NamespaceException;
import org.osgi.util.tracker.ServiceTracker;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The purpose of this tracker is to:
 * <li>Get hold of the HTTP Service
 * <li>Register the SA console web resources on it
 * <li>Expose the web service as a REST service
 */
public class HttpServiceTracker extends ServiceTracker
{

  private static final Logger LOG = LoggerFactory.getLogger(HttpServiceTracker.class);

  private static final String ALIAS = "/saconsole";

  private final ConfigurationService cs;
  private final SAWebService saWebService;

  /**
   * Create a new Http Service tracker.
   *
   * @param context              The Bundle context
   * @param configurationService The configuration service
   * @param saWebService         Web service
   */
  public HttpServiceTracker(final BundleContext context,
                            final ConfigurationService configurationService,
                            final SAWebService saWebService)
  {
    // Tracks every HttpService by class name with no filter, so each HTTP service that appears
    // gets the resources and the REST registration below.
    super(context, HttpService.class.getName(), null);
    this.cs = configurationService;
    this.saWebService = saWebService;
  }

  @Override
  public Object addingService(final ServiceReference reference)
  {
    final HttpService httpService = (HttpService) super.addingService(reference);

    // The super call yields null when the service has already gone away; returning null tells the
    // tracker not to track this reference.
    if (httpService == null)
    {
      return null;
    }

    try
    {
      // Serves bundle resources under /webroot/saconsole at the /saconsole alias. If the alias is
      // already taken, the exception is only logged and the REST registration still goes ahead.
      httpService.registerResources(ALIAS, "/webroot" + ALIAS, new SecureHTTPContext(httpService, cs));
    }
    catch (NamespaceException e)
    {
      LOG.error("Error registering resources", e);
    }

    // Register as a rest service
    BMServiceUtil.registerAsRestService(context, SAWebService.class, saWebService, null);

    return httpService;
  }

  @Override
  public void removedService(final ServiceReference reference, final Object service)
  {
    final HttpService httpService = (HttpService) service;
    // Releases the alias before the super call ungets the service.
    httpService.unregister(ALIAS);

    super.removedService(reference, service);
  }
}
