package com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.converter;

import com.privivio.sitaware.tactical.comms.service.firesupport.dom.ForwardObserver;
import com.privivio.sitaware.tactical.comms.service.fs.rest.server.internal.ForwardObserverDto;

/**
 * Class used to convert between DCS FO model and Dto
 */

public class ForwardObserverConverter {

    /**
     * Private constructor
     */
    private ForwardObserverConverter() {
    }

    /**
     * Converts from {@code ForwardObserver} to {@code ForwardObserverDto}
     *
     * @param forwardObserver entity to convert.
     * @return converted entity.
     */
    public static ForwardObserverDto convertForwardObserverToDto(ForwardObserver forwardObserver) {
        // Only the call sign, custom attributes and last modified time are carried. Timestamps and
        // custom attributes go through FsModelConverter in both directions.
        ForwardObserverDto forwardObserverDto = new ForwardObserverDto();
        forwardObserverDto.setCallSign(forwardObserver.getCallSign());
        forwardObserverDto.setCustomAttributes(FsModelConverter.convertCustomAttributesToDto(forwardObserver.getCustomAttributes()));
        forwardObserverDto.setLastModified(FsModelConverter.getDateTime(forwardObserver.getLastModified()));
        return forwardObserverDto;
    }

    /**
     * Converts from {@code ForwardObserverDto} to {@code ForwardObserver}
     *
     * @param forwardObserverDto entity to be converted.
     * @return converted entity.
     */
    public static ForwardObserver convertForwardObserverToDcs(ForwardObserverDto forwardObserverDto) {
        // This mirrors convertForwardObserverToDto. A field added there needs a matching line here
        // to survive a round trip.
        ForwardObserver forwardObserver = new ForwardObserver();
        forwardObserver.setCallSign(forwardObserverDto.getCallSign());
        forwardObserver.setCustomAttributes(FsModelConverter.convertCustomAttributesToDcs(forwardObserverDto.getCustomAttributes()));
        forwardObserver.setLastModified(FsModelConverter.getTimeStamp(forwardObserverDto.getLastModified()));
        return forwardObserver;
    }
}
