/*
 * Orders transmissions by transmission time, earliest first; Long.compare avoids the overflow that
 * subtracting two long values could cause.
 */
package com.privivio.sitaware.bm.ccm.internal;

import com.privivio.sitaware.tactical.comms.service.ccm.message.Transmission;

import java.util.Comparator;

/**
 * Compares two transmissions by their transmission time.
 */
public class TxTransmissionTimeComparator implements Comparator<Transmission> {
    @Override
    public int compare(Transmission o1, Transmission o2) {
        return Long.compare(o1.getTransmissionTime(), o2.getTransmissionTime());
    }
}
