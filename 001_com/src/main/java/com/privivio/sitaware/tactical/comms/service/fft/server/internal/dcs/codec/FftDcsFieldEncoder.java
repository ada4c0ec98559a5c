package com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.codec;

import com.privivio.sitaware.framework.utility.io.BitArray;
import com.privivio.sitaware.framework.utility.io.BitIterator;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.d.FftDcsObject;

/**
 * Writes and reads the separate fields of an FFT DCS object: its id, its version (time) and its
 * payload (latitude and longitude).
 */
public interface FftDcsFieldEncoder {

    /**
     * @return the id bits
     */
    BitArray encodeCoordinates(FftDcsObject object);

    /**
     * @return the version bits
     */
    BitArray encodeStatus(FftDcsObject object);

    /**
     * @return the latitude and longitude bits
     */
    BitArray encodeIds(FftDcsObject object);

    /**
     * @return latitude and longitude read from the payload bits
     */
    double[] decodeCoordinates(BitIterator payload);

    /**
     * @return the id bits read
     */
    BitArray decodeStatus(BitIterator id);

    /**
     * @return the version read from the version bits
     */
    long decodeTimestamp(BitIterator version);
}
