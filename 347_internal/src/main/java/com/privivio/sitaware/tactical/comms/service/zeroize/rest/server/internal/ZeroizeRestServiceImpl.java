package com.privivio.sitaware.tactical.comms.service.zeroize.rest.server.internal;

import com.privivio.sitaware.tactical.comms.service.zeroize.ZeroizeInfo;
import com.privivio.sitaware.tactical.comms.service.zeroize.ZeroizeService;
import com.privivio.sitaware.tactical.comms.service.zeroize.rest.model.internalapi.ZeroizableDataProviderDto;
import com.privivio.sitaware.tactical.comms.service.zeroize.rest.model.internalapi.ZeroizableDataTypeDto;
import com.privivio.sitaware.tactical.comms.service.zeroize.rest.model.internalapi.ZeroizeInfoDto;
import com.privivio.sitaware.tactical.comms.service.zeroize.rest.model.internalapi.util.ZeroizeConvertFromDto;
import com.privivio.sitaware.tactical.comms.service.zeroize.rest.model.internalapi.util.ZeroizeConvertToDto;
import com.privivio.sitaware.tactical.comms.service.zeroize.rest.server.internal.api.ZeroizeApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implementation of ZeroizeApi
 */
class ZeroizeRestServiceImpl implements ZeroizeApi{
    private static final Logger logger = LoggerFactory.getLogger(ZeroizeRestServiceImpl.class);

    private ZeroizeService zeroizeService;

    public ZeroizeRestServiceImpl(ZeroizeService zeroizeService) {
        this.zeroizeService = zeroizeService;
    }

    /**
     * Get the providers that support zeroizing
     * @param dataTypeDto can be null, no filtering applied then.
     */
    @Override
    public List<ZeroizableDataProviderDto> getZeroizeProviders(ZeroizableDataTypeDto dataTypeDto){
        // With a type given, the result is always a one-element, unmodifiable list. Without a
        // type, every provider is returned.
        if (dataTypeDto != null) {
           return Collections.singletonList(ZeroizeConvertToDto.convertToDataProviderDto(zeroizeService.getZeroizableDataProvider(
                   ZeroizeConvertFromDto.convertToDataType(dataTypeDto))));
        }

        return ZeroizeConvertToDto.convertToListofDataProviderDto(zeroizeService.getZeroizableDataProviders());

    }

    /**
     * Checks if the service supports creating zeroizes
     * @return true if zeroizes can be created, otherwise false
     */
    @Override
    public Boolean canCreateZeroizes() {
       return zeroizeService.canCreateZeroizes();
    }

    /**
     * Creates zeroizes for the provided list.
     * @param zeroizeInfoDto list of zeroizes
     * @throws IllegalArgumentException if field "missions" in ZeroizeInfo is empty
     * @throws IllegalArgumentException if a convert of the param zeroizeInfo resulted in null
     * @throws IllegalArgumentException if thrown by the zeroize service
     * @throws IllegalStateException if thrown by the zeroize service
     * @throws NullPointerException if the incoming list is null
     */
    @Override
    public void createZeroizes(List<ZeroizeInfoDto> zeroizeInfoDto) {
        // Every entry is checked and converted before the service is called, so one bad entry
        // rejects the whole batch and nothing is created.
        List<ZeroizeInfo> listInfo = new ArrayList<>();
        // A null list throws NullPointerException here, and so does a null element at
        // getMissions().
        for (ZeroizeInfoDto info : zeroizeInfoDto) {
            if (info.getMissions().isEmpty()) {
                throw new IllegalArgumentException("Field missions cannot be empty");
            }

            ZeroizeInfo convertResult = ZeroizeConvertFromDto.convertToZeroizeInfo(info);
            if (convertResult == null) {
                throw new IllegalArgumentException("The converted type resulted in null");
            }
            listInfo.add(convertResult);
        }
        // Exceptions are logged and rethrown unchanged so the registered mappers still receive
        // them. The warn line carries only the message, and the debug line adds the stack trace.
        try {
            zeroizeService.createZeroizes(listInfo);
        } catch (IllegalArgumentException | IllegalStateException e) {
            logger.warn("Could not invoke zeroizes: {}", e.getMessage());
            logger.debug("Could not invoke zeroizes with reason", e);
            throw e;
        }
    }
}
