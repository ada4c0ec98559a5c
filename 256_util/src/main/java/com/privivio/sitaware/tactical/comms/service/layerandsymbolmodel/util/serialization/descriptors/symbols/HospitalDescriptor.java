/*
 * Describes a Hospital installation, adding two integer attributes at indexes 301 and 302 for the
 * total and occupied bed counts.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.symbols;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Hospital;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.DescriptorConstants;

public class HospitalDescriptor extends InstallationDescriptor {

    /**
     * Both counts travel as AttributeType.INT, so each is bounded by the Java int range.
     */
    private final Attribute numberOfBeds = new ClassDescriptor.Attribute(this, 301, "numberOfBeds", AttributeType.INT);
    private final Attribute occupiedBeds = new ClassDescriptor.Attribute(this, 302, "occupiedBeds", AttributeType.INT);

    public HospitalDescriptor() {
        super(DescriptorConstants.HOSPITAL_SYMBOL_ID, Hospital.class);
    }
}
