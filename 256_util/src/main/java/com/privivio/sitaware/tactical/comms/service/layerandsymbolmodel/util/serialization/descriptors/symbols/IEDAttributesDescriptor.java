/*
 * Describes an IEDAttributes object as a standalone type rather than a symbol. It holds six
 * enum-valued attributes at indexes 1 to 6, each translated by its own converter, plus an
 * extraData store field. Its id comes from DescriptorConstants, and its state is checked once all
 * fields exist.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.symbols;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.NopByteStore;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.IEDAttributes;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums.EmplacementConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums.EmploymentMethodConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums.IntendedOutcomeConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums.SuicideConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums.UseSequenceConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums.VehiclePlacementConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.DescriptorConstants;

public class IEDAttributesDescriptor extends ClassDescriptor<IEDAttributes> {

    /**
     * The store field takes a name and a NopByteStore but no index, so it sits outside the
     * numbered attribute sequence.
     */
    private final DataStoreField dataStoreField = new ClassDescriptor.DataStoreField(this, "extraData", new NopByteStore());
    private final Attribute intendedOutcome = new ClassDescriptor.Attribute(this, 1, "intendedOutcome", new IntendedOutcomeConverter());
    private final Attribute emplacement = new ClassDescriptor.Attribute(this, 2, "emplacement", new EmplacementConverter());
    /**
     * The field is called emplacementMethod, but the name passed is employmentMethod, with
     * EmploymentMethodConverter. Only the passed name and converter reach the descriptor, so
     * renaming the Java field changes nothing the descriptor sees.
     */
    private final Attribute emplacementMethod = new ClassDescriptor.Attribute(this, 3, "employmentMethod", new EmploymentMethodConverter());
    private final Attribute vehiclePlacement = new ClassDescriptor.Attribute(this, 4, "vehiclePlacement", new VehiclePlacementConverter());
    private final Attribute suicide = new ClassDescriptor.Attribute(this, 5, "suicide", new SuicideConverter());
    private final Attribute useSequence = new ClassDescriptor.Attribute(this, 6, "useSequence", new UseSequenceConverter());

    public IEDAttributesDescriptor() {
        super(DescriptorConstants.IED_ATTRIBUTES_ID, IEDAttributes.class);
        // Java runs all field initializers after the super call and before this line, so
        // validation sees all six attributes and the store field.
        validateClassDescriptorState();
    }
}
