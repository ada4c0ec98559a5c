/*
 * Holds the result of FftDcsEncoder.chooseEncoder. It stores the winning compression type and
 * codec, both unpacked from a map entry, and the cost that codec's countObjects reported.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.codec.bits;

import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.codec.DcsObjectCodec;
import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.d.FftDcsObject;

import java.util.Map;

class EncodingChoice {
    final CompressionType compression;
    final DcsObjectCodec<FftDcsObject> encoder;
    /**
     * Cost is in bits and does not include the 3-bit compression-type prefix, which calculateSize
     * adds separately.
     */
    final int cost;

    EncodingChoice(Map.Entry<CompressionType, DcsObjectCodec<FftDcsObject>> encoder, int cost) {
        this.compression = encoder.getKey();
        this.encoder = encoder.getValue();
        this.cost = cost;
    }
}
