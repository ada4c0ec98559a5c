package com.privivio.sitaware.mobile.desktop.framework.stcdiscovery.probe;

/**
 * Carries no data. fromProbe puts an instance on the body to mark the envelope as a probe.
 */
public class Probe {
    // There are no fields in the probe
}
