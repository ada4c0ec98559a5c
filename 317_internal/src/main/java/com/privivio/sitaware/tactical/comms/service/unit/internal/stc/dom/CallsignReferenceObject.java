/*
 * Holds a callsign, an optional FFT id and a mission id as a Java-serializable copy of a
 * CallsignReference, passing the mission id to the superclass constructor.
 */
package com.privivio.sitaware.tactical.comms.service.unit.internal.stc.dom;

import com.privivio.sitaware.bm.admin.unit.CallsignReference;
import com.privivio.sitaware.framework.utility.DontObfuscateClass;

import java.io.Serializable;

/**
 * Serializable version of the digital object model CallsignReference
 * object.
 *
 */
@DontObfuscateClass
public class CallsignReferenceObject extends OrganizationalReferenceObject implements Serializable {
    /**
     * Changing this value stops previously serialized instances from being read back.
     */
    private static final long serialVersionUID = 501;

    private String callsign;
    /**
     * A Long rather than a long, so it may be null; CallsignReference values are passed through
     * unchanged.
     */
    private Long fftId;

    public CallsignReferenceObject() {
    }

    public CallsignReferenceObject(CallsignReference callsignReference) {
        // Takes the callsign, FFT id and mission id from the reference at construction time only.
        this(callsignReference.getCallsign(), callsignReference.getFftId(), callsignReference.getMissionId());
    }

    public CallsignReferenceObject(String callsign, Long fftId, int missionId) {
        super(missionId);
        this.callsign = callsign;
        this.fftId = fftId;
    }

    public String getCallsign() {
        return callsign;
    }

    public void setCallsign(String callsign) {
        this.callsign = callsign;
    }

    public Long getFftId() {
        return fftId;
    }

    public void setFftId(Long fftId) {
        this.fftId = fftId;
    }
}
