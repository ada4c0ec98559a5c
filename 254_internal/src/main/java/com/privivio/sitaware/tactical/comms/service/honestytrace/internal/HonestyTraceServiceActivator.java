package com.privivio.sitaware.tactical.comms.service.honestytrace.internal;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.framework.utility.DontObfuscate;
import com.privivio.sitaware.framework.utility.MultiServiceListener;
import com.privivio.sitaware.framework.utility.registration.SitawareBundleActivator;
import com.privivio.sitaware.framework.utility.registration.StoppableService;
import com.privivio.sitaware.tactical.comms.service.fft.FftService;
import com.privivio.sitaware.tactical.comms.service.honestytrace.HonestyTraceService;
import com.privivio.sitaware.tactical.comms.service.position.PositionService;

import java.util.Arrays;
import java.util.Collection;

import org.osgi.framework.ServiceReference;
import org.osgi.framework.ServiceRegistration;
import org.osgi.service.remoteserviceadmin.RemoteConstants;
import org.osgi.util.tracker.ServiceTracker;

@DontObfuscate
public class HonestyTraceServiceActivator extends SitawareBundleActivator implements StoppableService {
    private HonestyTraceServiceImpl honestyTraceService;

    private ServiceRegistration registration;

    private MultiServiceListener serviceListener;

    private ServiceTracker<PositionService, PositionService> positionServiceListener;

    private ServiceTracker<FftService, FftService> fftServiceListener;

    @Override
    protected Collection<Class<?>> getRequiredServices() {
        // The HonestyTraceServiceImpl constructor needs both of these. Position and FFT services
        // are optional and are attached later through the listeners in onStart.
        return Arrays.asList(PersistenceStorageInternal.class, ConfigurationService.class);
    }

    @Override
    protected void onStart() throws Exception {
        PersistenceStorageInternal persistenceStorage = getService(PersistenceStorageInternal.class);
        ConfigurationService configuration = getService(ConfigurationService.class);

        // The service must exist before either listener registers, because the listener callbacks
        // dereference honestyTraceService.
        honestyTraceService = new HonestyTraceServiceImpl(persistenceStorage, configuration);

        registerAsWebService(HonestyTraceService.class, honestyTraceService);

        // Only the STC's own position and FFT services: one imported from another STC, which the remote service admin
        // marks service.imported, would trace that STC's position and track.
        positionServiceListener = new ServiceTracker<PositionService, PositionService>(getContext(), getContext().createFilter(
                "(&(objectClass=" + PositionService.class.getName() + ")(!(" + RemoteConstants.SERVICE_IMPORTED + "=*)))"), null) {
            @Override
            public PositionService addingService(ServiceReference<PositionService> reference) {
                PositionService ps = super.addingService(reference);
                honestyTraceService.setPositionService(ps);
                return ps;
            }

            @Override
            public void removedService(ServiceReference<PositionService> reference, PositionService ps) {
                honestyTraceService.setPositionService(null);
                super.removedService(reference, ps);
            }
        };
        positionServiceListener.open();

        fftServiceListener = new ServiceTracker<FftService, FftService>(getContext(), getContext().createFilter(
                "(&(objectClass=" + FftService.class.getName() + ")(!(" + RemoteConstants.SERVICE_IMPORTED + "=*)))"), null) {
            @Override
            public FftService addingService(ServiceReference<FftService> reference) {
                FftService service = super.addingService(reference);
                honestyTraceService.setFftService(service);
                return service;
            }

            @Override
            public void removedService(ServiceReference<FftService> reference, FftService service) {
                honestyTraceService.setFftService(null);
                super.removedService(reference, service);
            }
        };
        fftServiceListener.open();

        // Registers this activator's stopService to be run on shutdown.
        addStoppableService(this);
    }

    public void stopService() {
        // Every field is null-checked because stopService can run without onStart having
        // completed.
        if (honestyTraceService != null) {
            // The service is stopped before the listeners are unregistered, so its final
            // "ServerStopped" bookmark is written at the last known position.
            honestyTraceService.stop();
        }
        
        if(serviceListener != null) {
            serviceListener.unregister();
        }
        
        if(positionServiceListener != null) {
            positionServiceListener.close();
        }
        
        if(fftServiceListener != null) {
            fftServiceListener.close();
        }

        if (registration != null) {
            registration.unregister();
            registration = null;
        }
    }
}
