/*
 * Describes how an Installation symbol is laid out for serialization. It adds eight enum
 * attributes, indexed 151 to 158, to the fields that SymbolDescriptor declares. Each attribute
 * pairs its index and name with a converter for its enum type, and each one receives this
 * descriptor as its owner when it is built. The no-argument constructor describes Installation
 * itself, while the two-argument one serves descriptors of Installation subclasses.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.symbols;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Installation;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums.EnemyActivityConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums.MinePresenceConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums.OccupationProgramIndicatorConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums.OperationalStatusConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums.ReserveIndicatorConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums.SecurityStatusConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums.StatusQualifierInstallationConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums.UsageStatusConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.DescriptorConstants;

/**
 * Internal representation of the {@link Installation} symbol model.
 **/
public class InstallationDescriptor extends SymbolDescriptor {	
	
	// Internal model extension point for Installation.
	private final Attribute enemyActivity = new Attribute(this, 151, "enemyActivity", new EnemyActivityConverter());
	/**
	 * Indexes run on from 151, the first above SymbolDescriptor's SYMBOL_RESERVED_INDEXES of 150,
	 * so none clashes with the inherited members at 1 to 10 or at 10000.
	 */
	private final Attribute minePresence = new Attribute(this, 152, "minePresence", new MinePresenceConverter());
	private final Attribute occupationProgramIndicator = new Attribute(this, 153, "occupationProgramIndicator", new OccupationProgramIndicatorConverter());
	private final Attribute operationalStatus = new Attribute(this, 154, "operationalStatus", new OperationalStatusConverter());
	private final Attribute reserveIndicator = new Attribute(this, 155, "reserveIndicator", new ReserveIndicatorConverter());
	private final Attribute securityStatus = new Attribute(this, 156, "securityStatus", new SecurityStatusConverter());
	private final Attribute statusQualifierInstallation = new Attribute(this, 157, "statusQualifierInstallation", new StatusQualifierInstallationConverter());
	private final Attribute usageStatus = new Attribute(this, 158, "usageStatus", new UsageStatusConverter());

	/**
	 * Together with the 150 reserved by SymbolDescriptor, this marks 151 to 300 as this class's
	 * block, of which 151 to 158 are taken.
	 */
	protected final int INSTALLATION_RESERVED_INDEXES = 300;

	public InstallationDescriptor() {
		super(DescriptorConstants.INSTALLATION_SYMBOL_ID, Installation.class);
	}

	/**
	 * Lets a descriptor for an Installation subclass reuse these attributes under its own version
	 * id; the bound on aClass keeps the described type an Installation.
	 */
	public InstallationDescriptor(long versionId, Class<? extends Installation> aClass) {
		super(versionId, aClass);
	}
}
