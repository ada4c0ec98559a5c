/*
 * Orders objects by subtracting their ids and casting the difference to int; buildTree sorts with
 * it.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.codec.bits;

import com.privivio.sitaware.tactical.comms.service.fft.server.internal.dcs.d.FftDcsObject;

import java.util.Comparator;

public class IdComparator implements Comparator<FftDcsObject> {

    @Override
    public int compare(FftDcsObject o1, FftDcsObject o2) {
        return (int) (o1.getId() - o2.getId());
    }
}
