/*
 * Describes how an Installation is serialized on top of SymbolDescriptor: eight status attributes
 * at indexes 151 to 158, each an enum passed through its own converter, plus the symbol id at
 * 10001. Airfield and Hospital descriptors extend it through the two-argument constructor, keeping
 * these attributes and adding theirs from 301. Field initializers run after the superclass
 * constructor, so these Attribute objects are created after SymbolDescriptor's and before any
 * subclass's.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.symbols.withid;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Installation;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums.EnemyActivityConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums.MinePresenceConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums.OccupationProgramIndicatorConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums.OperationalStatusConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums.ReserveIndicatorConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums.SecurityStatusConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums.StatusQualifierInstallationConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums.UsageStatusConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.misc.SymbolIdConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.DescriptorConstants;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.symbols.SymbolDescriptor;

/**
 * Class descriptor for {@link Installation}.
 */
public class InstallationWithIdDescriptor extends SymbolDescriptor {

    private final Attribute enemyActivity = new Attribute(this, 151, "enemyActivity",
            new EnemyActivityConverter());

    private final Attribute minePresence = new Attribute(this, 152, "minePresence",
            new MinePresenceConverter());

    private final Attribute occupationProgramIndicator = new Attribute(this, 153, "occupationProgramIndicator",
            new OccupationProgramIndicatorConverter());

    /**
     * OperationalStatusConverter is also used by EquipmentWithIdDescriptor, at index 153 there and
     * 154 here, so the same enum can sit at different indexes in different descriptors.
     */
    private final Attribute operationalStatus = new Attribute(this, 154, "operationalStatus",
            new OperationalStatusConverter());

    private final Attribute reserveIndicator = new Attribute(this, 155, "reserveIndicator",
            new ReserveIndicatorConverter());

    private final Attribute securityStatus = new Attribute(this, 156, "securityStatus",
            new SecurityStatusConverter());

    /**
     * Converted by StatusQualifierInstallationConverter, which is separate from the converter the
     * equipment descriptor uses for its status qualifier.
     */
    private final Attribute statusQualifierInstallation = new Attribute(this, 157, "statusQualifierInstallation",
            new StatusQualifierInstallationConverter());

    private final Attribute usageStatus = new Attribute(this, 158, "usageStatus",
            new UsageStatusConverter());

    private final Attribute id = new Attribute(this, 10001, "id", new SymbolIdConverter());

    /**
     * Set to 300. Installation indexes stop at 158, and the airfield and hospital descriptors both
     * begin at 301, just past this value.
     */
    protected final int INSTALLATION_RESERVED_INDEXES = 300;

    public InstallationWithIdDescriptor() {
        super(DescriptorConstants.INSTALLATION_SYMBOL_ID, Installation.class);
    }

    /**
     * Restricts the class to Installation subtypes. AirfieldWithIdDescriptor and
     * HospitalWithIdDescriptor call it with their own symbol ids.
     */
    public InstallationWithIdDescriptor(long symbolID, Class<? extends Installation> symbolClass) {
        super(symbolID, symbolClass);
    }
}
