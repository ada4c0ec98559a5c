package com.privivio.sitaware.hq.services.symbol;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

/**
 * A vessel reported over AIS, with its kinematics.
 */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY, getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE)
public class AisObject extends BeaconObject {

    private Kinematics kinematics;

    public Kinematics getKinematics() {
        return kinematics;
    }
}
