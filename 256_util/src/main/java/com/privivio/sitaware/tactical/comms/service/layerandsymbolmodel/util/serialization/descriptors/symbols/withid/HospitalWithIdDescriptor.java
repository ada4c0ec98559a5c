/*
 * Describes how a Hospital is serialized: the installation attributes and the id are inherited
 * from InstallationWithIdDescriptor, and two bed counts are added.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.symbols.withid;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Hospital;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.DescriptorConstants;

/**
 * Class descriptor for the {@link Hospital} object.
 */
public class HospitalWithIdDescriptor extends InstallationWithIdDescriptor {
    // Hospital attributes start at 301, above the indexes reserved by InstallationWithIdDescriptor
    private final Attribute numberOfBeds = new Attribute(this, 301, "numberOfBeds", AttributeType.INT);

    /**
     * Stored as AttributeType.INT, like numberOfBeds. The pair 301 and 302 cannot meet the
     * installation range 151 to 158 or the id at 10001.
     */
    private final Attribute occupiedBeds = new Attribute(this, 302, "occupiedBeds", AttributeType.INT);

    public HospitalWithIdDescriptor() {
        super(DescriptorConstants.HOSPITAL_SYMBOL_ID, Hospital.class);
    }
}
