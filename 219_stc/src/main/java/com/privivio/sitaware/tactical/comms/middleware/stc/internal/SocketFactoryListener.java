/*
 * Tracks socket factory services as they appear and disappear, and registers each one with the
 * network service registry as a monitored factory. When a service becomes available it is wrapped,
 * kept in a map keyed by the service reference and passed to registerMonitor. When it goes away,
 * the same wrapper is taken from the map and passed to unregisterMonitor. Legacy SocketFactory4
 * services are first put behind a LegacySocketFactoryAdapter, so the registry only sees
 * SocketFactory5 behaviour through the ManagedSocketFactory wrapper.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal;

import com.privivio.sitaware.framework.utility.registration.SitawareBundleActivator;
import com.privivio.sitaware.tactical.comms.middleware.socket.Socket3;
import com.privivio.sitaware.tactical.comms.middleware.socket.SocketConfiguration2;
import com.privivio.sitaware.tactical.comms.middleware.socket.SocketConfigurationListener2;
import com.privivio.sitaware.tactical.comms.middleware.socket.SocketFactory4;
import com.privivio.sitaware.tactical.comms.middleware.socket.SocketFactory5;
import com.privivio.sitaware.tactical.comms.middleware.socket.config.ConfigurableItem2;
import com.privivio.sitaware.tactical.comms.middleware.socket.config.SocketConfigurationParameters;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.nsf.NetworkServiceContract;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.socket.LegacySocketFactoryAdapter;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.socket.ManagedSocketFactory;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class SocketFactoryListener<T> implements SitawareBundleActivator.IBmServiceListener<T> {

   /**
    * Keyed by the service reference so that removal finds the wrapper instance that was
    * registered. Wrapping the ref again would build a new adapter for a legacy factory, so the
    * map, not a fresh wrap, is what matches the registration.
    */
   private final Map<T, FactoryWrapper> wrappers = new HashMap<>();
   private NetworkServiceContract registry;

   SocketFactoryListener(NetworkServiceContract registry) {

      this.registry = registry;
   }

   // The ref is either a SocketFactory5 or a legacy SocketFactory4, which gets adapted.
   @Override
   public void serviceAddedOrRemoved(T ref, boolean available) {
      if (available) {
         FactoryWrapper fw = wrap(ref);
         // Adding the same ref twice replaces the map entry and registers a second wrapper for the
         // same factory.
         wrappers.put(ref, fw);
         registry.registerMonitor(fw);
         return;
      }
      // A ref that was never added, or was already removed, gives null, and nothing is
      // unregistered.
      FactoryWrapper fw = wrappers.remove(ref);
      try {
         if (fw != null) {
            registry.unregisterMonitor(fw);
         }
      }
      catch (IllegalStateException e) {
         throw e;
      }
   }

   private FactoryWrapper wrap(T ref) {

      // The types are checked in this order. A service matching neither type throws, and
      // serviceAddedOrRemoved then neither stores nor registers anything.
      if (ref instanceof SocketFactory5) {

         // Every wrapper is built enabled, so isEnabled reports true for all factories coming from
         // this listener.
         return new FactoryWrapper((SocketFactory5) ref, true);
      }
      else if (ref instanceof SocketFactory4) {
         LegacySocketFactoryAdapter lsfa = new LegacySocketFactoryAdapter(
               (SocketFactory4) ref);
         return new FactoryWrapper(lsfa, true);
      }
      else {
         throw new IllegalStateException(
               "Unexpected SocketFactory: " + ref.getClass());
      }
   }

   // Delegates to the wrapped factory; wrappers are equal when their factories are equal.
   class FactoryWrapper<F extends SocketFactory5> implements ManagedSocketFactory {

      private final F factory;

      private final boolean enabled;

      private FactoryWrapper(F factory, boolean enabled) {

         this.factory = factory;
         this.enabled = enabled;
      }

      @Override
      public Class getFactoryClass() {

         // For an adapted legacy factory, the legacy factory's class is reported, not the
         // adapter's.
         if (factory instanceof LegacySocketFactoryAdapter) {
            return ((LegacySocketFactoryAdapter) factory).delegateClass();
         }

         return factory.getClass();
      }

      @Override
      public boolean isEnabled() {

         return enabled;
      }

      @Override
      public void addSocketConfigurationListener(SocketConfigurationListener2 listener) {

         factory.addSocketConfigurationListener(listener);
      }

      @Override
      public void removeSocketConfigurationListener(SocketConfigurationListener2 listener) {

         factory.removeSocketConfigurationListener(listener);
      }

      @Override
      public SocketConfiguration2 createOrUpdateSocketConfiguration(
            SocketConfigurationParameters parameters) {

         return factory.createOrUpdateSocketConfiguration(parameters);
      }

      @Override
      public boolean deleteSocketConfiguration(String id) {

         return factory.deleteSocketConfiguration(id);
      }
      @Override
      public List<ConfigurableItem2> getConfigurableItems() {

         return factory.getConfigurableItems();
      }

      @Override
      public String getSocketType() {

         return factory.getSocketType();
      }

      @Override
      public Socket3 createSocket(SocketConfiguration2 configuration) throws IOException {

         return factory.createSocket(configuration);
      }

      @Override
      public boolean equals(Object o) {

         if (this == o) {
            return true;
         }
         // The getClass comparison keeps a wrapper from ever equalling a different
         // ManagedSocketFactory implementation that wraps the same factory.
         if (o == null || getClass() != o.getClass()) {
            return false;
         }

         FactoryWrapper<?> wrapper = (FactoryWrapper<?>) o;

         return factory.equals(wrapper.factory);
      }

      @Override
      public int hashCode() {

         // Matches equals, which compares only the factory, so the enabled flag never affects map
         // or set lookup.
         return factory.hashCode();
      }
   }
}
