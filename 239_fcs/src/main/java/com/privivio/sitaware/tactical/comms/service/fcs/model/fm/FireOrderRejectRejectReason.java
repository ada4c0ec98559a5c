package com.privivio.sitaware.tactical.comms.service.fcs.model.fm;

/**
 * The reasons FCS gives for rejecting a fire order, by their codes on the wire: no specific reason, inaccurate
 * data, insufficient time, out of range, out of order, crest violation and other.
 */
public enum FireOrderRejectRejectReason {
    NOS,
    INA,
    INT,
    OOR,
    OOO,
    CRV,
    OTH
}
