/*
 * Exposes mount and dismount for an old-style track with a long id. The id Long.MAX_VALUE is
 * handled by only toggling whether the local track is hidden. Any other id is converted to a UUID
 * and passed to the dismount service. Failures are logged and raised as
 * DismountedServiceException.
 */
package com.privivio.sitaware.tactical.comms.service.fft.soap.internal;

import com.privivio.sitaware.tactical.comms.service.dismounted.DismountedService;
import com.privivio.sitaware.tactical.comms.service.dismounted.DismountedServiceException;
import com.privivio.sitaware.tactical.comms.service.dismounted.DismountedState;
import com.privivio.sitaware.tactical.comms.service.fft.Track;
import com.privivio.sitaware.tactical.comms.service.fft.server.internalapi.compatibility.IdConverterImpl;
import com.privivio.sitaware.tactical.comms.service.user.api.DismountService;
import com.privivio.sitaware.tactical.comms.service.v2.fft.api.TrackTacticalService;

import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implementation of the {@link DismountedService}.
 */
public class DismountedServiceImpl implements DismountedService {

    private final IdConverterImpl idConverter;
    
    private final DismountService dismountService;
    
    private final TrackTacticalService tacticalService;

    private static final Logger logger = LoggerFactory.getLogger(DismountedServiceImpl.class);

    DismountedServiceImpl(final DismountService dismountService, TrackTacticalService tacticalService) {
        this.dismountService = dismountService;
        this.tacticalService = tacticalService;
        this.idConverter = new IdConverterImpl();
    }

    @Override
    public void mount(Track vehicleTrack) {
        try {
            // Long.MAX_VALUE selects the local-track path, so mounting hides the local track and
            // dismount shows it again; the dismount service is not called.
            if(vehicleTrack.getId() == Long.MAX_VALUE) {
                tacticalService.setHideLocalTrack(true);
            } else {
                // The long id is converted to the UUID the dismount service expects; getState does
                // the reverse conversion.
                UUID trackId = idConverter.convertOldId(vehicleTrack.getId());
                dismountService.mount(trackId);
            }
        }
        
        catch(DismountedServiceException e) {
            logger.error(e.getMessage(), e);
            throw e;
        } catch(Throwable e) {
            String msg = String.format("An error occurred while mounting into vehicle with id '%s'.", vehicleTrack.getId());
            logger.error(msg, e);
            throw new DismountedServiceException(msg, e);
        }
    }

    @Override
    public void dismount(Track vehicleTrack) {
        try {
            if(vehicleTrack.getId() == Long.MAX_VALUE) {
                tacticalService.setHideLocalTrack(false);
            } else {
                // The vehicle id is used only for the local-track check and the error message; the
                // service call itself takes no id.
                dismountService.dismount();
            }
        }
        catch(DismountedServiceException e) {
            logger.error(e.getMessage(), e);
            throw e;
        } catch(Throwable e) {
            String msg = String.format("An error occurred while dismounting from vehicle with id '%s'.", vehicleTrack.getId());
            logger.error(msg, e);
            throw new DismountedServiceException(msg, e);
        }
    }

    @Override
    public DismountedState getState() {
        UUID mountedTrackId = dismountService.getMountedTrackId();
        boolean mounted = mountedTrackId != null;
        // No mounted track gives a state of (false, null); otherwise the UUID is mapped back to
        // its long id.
        Long convertedTrack = mountedTrackId == null ? null : idConverter.convertNewId(mountedTrackId);
        return new DismountedState(mounted, convertedTrack);
    }

}
