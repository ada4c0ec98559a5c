/*
 * Maps each FireMissionField constant to a fixed numeric code for an ENUM128 attribute. The
 * constructor fills the EnumConverter table once, and the inherited serialize and deserialize
 * methods translate values through that table.
 */
package com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.descriptors.valueconverters;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.FireMissionField;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums.EnumConverter;

import static com.privivio.sitaware.tactical.comms.service.firesupport.internalapi.stc.model.FireMissionField.*;

/**
 * ValueConverter to serialize/deserialize the content of a FireMissionFields-
 * enumeration field. Internal mapping table is used to make sure the
 * enum ordering can be changed without invalidating the serialization.
 */
public class FireMissionFieldsValueConverter extends EnumConverter<FireMissionField> {

    /**
     * Codes run contiguously from 1 to 33, with no entry for 0. The number written to the stream
     * is the code given here, so changing or reusing a code changes how previously serialized data
     * is read.
     */
    public FireMissionFieldsValueConverter() {
        super(AttributeType.ENUM128);
        add(1, adjustBeforeFireForEffect);
        add(2, clearanceOfFire);
        add(3, comment);
        add(4, dangerClose);
        add(5, detonationHeight);
        add(6, distribution);
        add(7, forwardObserver);
        add(8, forwardObserverDirection);
        add(9, forwardObserverDistance);
        add(10, jointFireCell);
        add(11, methodOfControl);
        add(12, numberOfGuns);
        add(13, preparationRequirement);
        add(14, priority);
        add(15, sequenceNumber);
        add(16, sequenceNumberPrefix);
        add(17, targetAccuracy);
        add(18, targetDegreeOfProtection);
        add(19, targetDescription);
        add(20, targetType);
        add(21, targetSubType);
        add(22, trajectory);
        add(23, mixedFire);
        add(24, firstAmmoToGun);
        add(25, secondAmmoToGun);
        add(26, firstFoAmmoFields);
        add(27, secondFoAmmoFields);
        add(28, weaponType);
        add(29, ascaStatus);
        add(30, safeSplinterDistance);
        add(31, rejectReason);
        add(32, customAttributes);
        // A new field needs a fresh code above 33 added after this line, so that the existing
        // codes keep their meaning.
        add(33, targetAltitude);
    }
}
