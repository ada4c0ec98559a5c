/*
 * Lets SabDatagramQueue read millisecond and nanosecond time from a replaceable clock.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.networklayer;

interface TimeSource {
    long getMillis();

    long getNanos();
}
