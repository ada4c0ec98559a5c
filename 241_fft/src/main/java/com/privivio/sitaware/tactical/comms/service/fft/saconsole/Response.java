package com.privivio.sitaware.tactical.comms.service.fft.saconsole;

/**
 * Abstraction of webservice results from SA Console.
 */
@Deprecated
public interface Response { }
