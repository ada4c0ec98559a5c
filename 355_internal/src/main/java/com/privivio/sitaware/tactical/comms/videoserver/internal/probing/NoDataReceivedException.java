/*
 * Checked exception FeedProberImpl throws when the probe times out with no data received.
 */
package com.privivio.sitaware.tactical.comms.videoserver.internal.probing;

public class NoDataReceivedException extends Exception{
    public NoDataReceivedException(String msg) {
        super(msg);
    }
}
