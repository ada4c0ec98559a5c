/*
 * References a unit by its mission id and a hash of its fully qualified name instead of the name
 * itself, as a Java-serializable copy of a UnitReference.
 */
package com.privivio.sitaware.tactical.comms.service.unit.internal.stc.dom;

import com.privivio.sitaware.bm.admin.unit.UnitReference;
import com.privivio.sitaware.framework.utility.DontObfuscateClass;
import com.privivio.sitaware.tactical.comms.service.unit.internal.unitdcs.UnitHashes;

import java.io.Serializable;

/**
 * Serializable version of the digital object model UnitReference object.
 *
 */
@DontObfuscateClass
public class UnitReferenceObject extends OrganizationalReferenceObject implements Serializable {
    private static final long serialVersionUID = 501;

    /**
     * Null when built with the no-argument constructor.
     */
    private Integer fqnHash;

    public UnitReferenceObject() {
    }

    public UnitReferenceObject(UnitReference unitReference) {
        // The hash is computed once here and only the hash is kept, so the name cannot be read
        // back from this object.
        this(unitReference.getMissionId(), UnitHashes.computeFqnHash(unitReference.getFQN()));
    }

    public UnitReferenceObject(int missionId, Integer fqnHash) {
        super(missionId);
        this.fqnHash = fqnHash;
    }

    public Integer getFqnHash() {
        return fqnHash;
    }

    public void setFqnHash(Integer fqnHash) {
        this.fqnHash = fqnHash;
    }
}
