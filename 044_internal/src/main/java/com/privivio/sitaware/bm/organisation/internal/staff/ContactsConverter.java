package com.privivio.sitaware.bm.organisation.internal.staff;

import com.privivio.sitaware.bm.admin.unit.CallsignReference;
import com.privivio.sitaware.bm.messaging.provider.ProviderAddress;

/**
 * Converter interface to convert between {@link ProviderAddress}es and {@link CallsignReference}s.
 */
public interface ContactsConverter {

    /**
     * Convert a {@link CallsignReference} to a {@link ProviderAddress}.
     *
     * @param callsignReference the {@link CallsignReference} to convert.
     *
     * @return the {@link ProviderAddress} which represents the {@link CallsignReference}.
     */
    ProviderAddress callsignToAddress(CallsignReference callsignReference);

    /**
     * Convert a {@link ProviderAddress} to a {@link CallsignReference}.
     *
     * @param address the {@link ProviderAddress} to convert.
     *
     * @return the {@link CallsignReference} which represents the {@link ProviderAddress}.
     */
    CallsignReference addressToCallsign(ProviderAddress address);

}
