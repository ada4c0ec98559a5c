package com.privivio.sitaware.bm.fft.internalapi;

import com.privivio.sitaware.tactical.comms.service.fft.FftService;

/**
 * The client's FFT service: the STC's FftService as the FFT bundle hands it on to the other client
 * bundles, with its calls made one at a time.
 */
public interface FftServiceClient extends FftService {
}
