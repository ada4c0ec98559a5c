package com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.codec;

import com.privivio.sitaware.framework.utility.io.BitArray;
import com.privivio.sitaware.framework.utility.io.BitIterator;

import java.util.List;

/**
 * One way of writing a list of DCS objects as bits. The FFT encoder asks each codec for its cost
 * and writes with the cheapest.
 *
 * @param <T> the DCS object type
 */
public interface DcsObjectCodec<T> {

    BitArray toBitArray(List<T> objects);

    /**
     * Reads the objects written by {@link #toBitArray(List)}.
     */
    List<T> decodeObjects(BitIterator bits);

    /**
     * @return the number of bits {@link #toBitArray(List)} writes for the objects
     */
    int countObjects(List<T> objects);
}
