package com.privivio.sitaware.tactical.comms.service.unit.internal.stc.dom;

import com.privivio.sitaware.framework.utility.DontObfuscateClass;

import java.io.Serializable;

/**
 * Serializable version of the digital object model OrganizationalReference object: the mission of
 * a subordinate callsign or unit.
 */
@DontObfuscateClass
public abstract class OrganizationalReferenceObject implements Serializable {
    private static final long serialVersionUID = 501;

    private int missionId;

    protected OrganizationalReferenceObject() {
    }

    protected OrganizationalReferenceObject(int missionId) {
        this.missionId = missionId;
    }

    public int getMissionId() {
        return missionId;
    }

    public void setMissionId(int missionId) {
        this.missionId = missionId;
    }
}
