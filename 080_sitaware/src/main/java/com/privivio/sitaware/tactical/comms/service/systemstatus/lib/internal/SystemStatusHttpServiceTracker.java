package com.privivio.sitaware.tactical.comms.service.systemstatus.lib.internal;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.utility.registration.AbstractHttpServiceTracker;
import com.privivio.sitaware.framework.webresources.SecureHTTPContext;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.service.http.HttpService;
import org.osgi.service.http.NamespaceException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SystemStatusHttpServiceTracker extends AbstractHttpServiceTracker {
   private static final Logger LOG = LoggerFactory.getLogger(SystemStatusHttpServiceTracker.class);
   
   private final ConfigurationService cs;

   public SystemStatusHttpServiceTracker(BundleContext context, ConfigurationService cs) {
      super(context);
      this.cs = cs;
   }

   @Override
   public Object addingService(ServiceReference sr) {
      final HttpService service = (HttpService) super.addingService(sr);
      
      // A null service is returned as is, which tells the OSGi tracker not to track this
      // reference, and nothing gets registered.
      if (service != null) {
         try {
            service.registerResources(SystemStatusProvidersManager.SERVLET_ALIAS, "/webroot/systemstatus", new SecureHTTPContext(service, cs));
         } catch(NamespaceException ex) {
            // A failed registration, such as an alias already in use, is only logged. The service
            // is still tracked, so removedService later tries to unregister the alias and logs a
            // warning.
            LOG.error("Error registering system status resources", ex);
         }
      }
      return service;
   }
   
   @Override
   public void removedService(ServiceReference sr, Object o) {
      final HttpService service = (HttpService)o;
      try {
         service.unregister(SystemStatusProvidersManager.SERVLET_ALIAS);
      } catch(IllegalArgumentException ex) {
         LOG.warn("Alias was not registered: " + SystemStatusProvidersManager.SERVLET_ALIAS, ex);
      }
      // Base cleanup runs after the alias is unregistered, whether or not unregistering succeeded.
      super.removedService(sr, o);
   }
}
