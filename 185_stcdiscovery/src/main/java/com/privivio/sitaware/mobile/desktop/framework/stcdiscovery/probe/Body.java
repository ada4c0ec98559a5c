/*
 * Holds the body of a discovery message: either the probe being sent or the probe matches
 * received. ProbeConverter reads the matches in list order.
 */
package com.privivio.sitaware.mobile.desktop.framework.stcdiscovery.probe;

import java.util.ArrayList;
import java.util.List;

public class Body {

    private Probe probe;
    private final List<ProbeMatch> probeMatches = new ArrayList<>();

    public Probe getProbe() {
        return probe;
    }

    public void setProbe(Probe probe) {
        this.probe = probe;
    }

    public List<ProbeMatch> getProbeMatches() {
        return probeMatches;
    }

    public void addProbeMatch(ProbeMatch probeMatch) {
        probeMatches.add(probeMatch);
    }
}
