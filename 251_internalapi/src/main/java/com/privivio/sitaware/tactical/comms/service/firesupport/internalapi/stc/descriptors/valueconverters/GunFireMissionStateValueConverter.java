package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunFireMissionState;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums.EnumConverter;

import static com.privivio.sitaware.tactical.comms.service.firesupport.dom.GunFireMissionState.*;

/**
 * ValueConverter to serialize/deserialize the content of a {@link GunFireMissionState}-
 * enum. Internal mapping table is used to make sure the
 * enum ordering can be changed without invalidating the serialization.
 */
public class GunFireMissionStateValueConverter extends EnumConverter<GunFireMissionState> {

    /**
     * Codes start at 0 here, unlike FireMissionStateValueConverter, which starts at 1. States with
     * the same name may differ: CEASE_LOADING is 8 here and 9 there.
     */
    public GunFireMissionStateValueConverter() {
        super(AttributeType.ENUM32);
        add(0, INIT);
        add(1, PREPARATION_READY);
        add(2, GunFireMissionState.ACCEPTED);
        add(3, GunFireMissionState.REJECTED);
        add(4, READY_FFE);
        add(5, READY_ADJ);
        add(6, ADJUST_FIRED);
        add(7, FIRING_FOR_EFFECT);
        add(8, CEASE_LOADING);
        add(9, CHECK_FIRE);
        add(10, ROUNDS_COMPLETE);
        add(11, END_OF_MISSION);
        add(12, CANNOT_COMPLY);
        add(13, SUSPENDED_TEMPORARILY);
        add(14, READY_TO_RESUME);
    }
}
