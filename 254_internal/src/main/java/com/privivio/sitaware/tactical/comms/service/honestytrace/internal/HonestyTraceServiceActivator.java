/*
 * Wires the honesty trace service into the bundle lifecycle. onStart takes the persistence storage
 * and configuration services, builds the implementation and publishes it as a web service. It then
 * registers listeners that pass the position and FFT services to the implementation as they appear
 * and disappear. onStart also passes this activator to addStoppableService; its stopService stops
 * the implementation first and then unregisters the listeners.
 */
package com.privivio.sitaware.tactical.comms.service.honestytrace.internal;

import com.privivio.sitaware.framework.configuration.ConfigurationService;
import com.privivio.sitaware.framework.persistencestorage.internalapi.PersistenceStorageInternal;
import com.privivio.sitaware.framework.utility.BmServiceListener;
import com.privivio.sitaware.framework.utility.DontObfuscate;
import com.privivio.sitaware.framework.utility.MultiServiceListener;
import com.privivio.sitaware.framework.utility.registration.SitawareBundleActivator;
import com.privivio.sitaware.framework.utility.registration.StoppableService;
import com.privivio.sitaware.tactical.comms.service.fft.FftService;
import com.privivio.sitaware.tactical.comms.service.honestytrace.HonestyTraceService;
import com.privivio.sitaware.tactical.comms.service.position.PositionService;

import java.util.Arrays;
import java.util.Collection;

import org.osgi.framework.ServiceRegistration;

@DontObfuscate
public class HonestyTraceServiceActivator extends SitawareBundleActivator implements StoppableService {
    private HonestyTraceServiceImpl honestyTraceService;

    private ServiceRegistration registration;

    private MultiServiceListener serviceListener;

    private BmServiceListener positionServiceListener;

    private BmServiceListener fftServiceListener;

    @Override
    protected Collection<Class<?>> getRequiredServices() {
        // These are the two services onStart reads with getService and hands to the implementation
        // constructor, which rejects null for either.
        return Arrays.asList(PersistenceStorageInternal.class, ConfigurationService.class);
    }

    @Override
    protected void onStart() {
        PersistenceStorageInternal persistenceStorage = getService(PersistenceStorageInternal.class);
        ConfigurationService configuration = getService(ConfigurationService.class);

        // The implementation must exist before the listeners below are registered, because their
        // callbacks call straight into it.
        honestyTraceService = new HonestyTraceServiceImpl(persistenceStorage, configuration);

        registerAsWebService(HonestyTraceService.class, honestyTraceService);

        // Only the STC's own position and FFT services: one imported from another STC, which the remote service admin
        // marks service.imported, would trace that STC's position and track.
        positionServiceListener = new BmServiceListener<PositionService>(getContext(), PositionService.class, true) {
            @Override
            protected void serviceAdded(PositionService ps) {
                // The implementation keeps only the first non-null position service it receives
                // and starts its periodic polling at that point, so later additions have no
                // effect.
                honestyTraceService.setPositionService(ps);
            }

            @Override
            protected void serviceRemoved(PositionService ps) {
                honestyTraceService.setPositionService(null);
            }

        };
        positionServiceListener.register();

        fftServiceListener = new BmServiceListener<FftService>(getContext(), FftService.class, true) {

            @Override
            protected void serviceAdded(FftService service) {
                honestyTraceService.setFftService(service);
            }

            @Override
            protected void serviceRemoved(FftService service) {
                // Clearing the FFT service makes the vehicle id in later exports null until
                // another FFT service is added.
                honestyTraceService.setFftService(null);
            }

        };

        fftServiceListener.register();

        addStoppableService(this);
    }

    public void stopService() {
        // Each step checks for null, so a start that threw partway through can still be stopped
        // without a NullPointerException.
        if (honestyTraceService != null) {
            // Stopping the implementation writes a final bookmark through its file handler, so it
            // runs before the listeners and registration are torn down.
            honestyTraceService.stop();
        }
        
        if(serviceListener != null) {
            serviceListener.unregister();
        }
        
        if(positionServiceListener != null) {
            positionServiceListener.unregister();
        }
        
        if(fftServiceListener != null) {
            fftServiceListener.unregister();
        }

        if (registration != null) {
            registration.unregister();
            registration = null;
        }
    }
}
