/*
 * Declares the fields shared by the symbol descriptors. Name, priority, affiliation and staff
 * comments are attributes 1 to 4, and relations 5 to 10 cover symbol code, report, custom data,
 * addresses, aliases and location. It also holds an extraData field and a symbol extension
 * relation at 10000. Subclasses add their own attributes from 151 upward and pass their version id
 * and class through the constructor, which validates the descriptor state once the fields here are
 * built.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.symbols;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.ClassDescriptor;
import com.privivio.sitaware.tactical.comms.middleware.stc.util.NopByteStore;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.Symbol;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums.GeopoliticalAffiliationConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums.PriorityConverter;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.locations.LocationDescriptor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.misc.ArrayOfAddressDescriptor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.misc.ArrayOfAliasDescriptor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.misc.ArrayOfCustomDataDescriptor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.misc.ReportDescriptor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.descriptors.misc.SymbolCodeDescriptor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.internalmodel.InternalSymbolExtensionDescriptor;

/**
 * Internal representation of the {@link Symbol} model.
 */
public abstract class SymbolDescriptor extends ClassDescriptor {

	/**
	 * Subclasses such as InstallationDescriptor and RouteDescriptor start their own indexes at
	 * 151, one above this value.
	 */
	protected final int SYMBOL_RESERVED_INDEXES = 150;
	
	// Extension point for Symbol subclasses.
	protected final int SYMBOL_EXTENSION_POINT = 10000;

	/**
	 * Named extraData and backed by a NopByteStore, as in the range descriptors.
	 */
	private final DataStoreField dataStoreField = new DataStoreField(this, "extraData", new NopByteStore());
	
	private final Attribute name = new Attribute(this, 1, "name", AttributeType.STRING);
	private final Attribute priority = new Attribute(this, 2, "priority",  new PriorityConverter());
	private final Attribute geopoliticalAffiliation = new Attribute(this, 3, "geopoliticalAffiliation",  new GeopoliticalAffiliationConverter());
	private final Attribute staffComments = new Attribute(this, 4, "staffComments",  AttributeType.STRING);
	/**
	 * Each relation nests the layout of another descriptor, created fresh here for every relation
	 * except location.
	 */
	private final Relation symbolCode = new Relation(this, 5, "symbolCode", new SymbolCodeDescriptor());
	private final Relation report = new Relation(this, 6, "report", new ReportDescriptor());
	private final Relation customData = new Relation(this, 7, "customAttributes", new ArrayOfCustomDataDescriptor());
	private final Relation addresses = new Relation(this, 8, "addresses", new ArrayOfAddressDescriptor());
	private final Relation aliases = new Relation(this, 9, "aliases", new ArrayOfAliasDescriptor());
	
	/**
	 * Location takes the static LocationDescriptor.locationDescriptors rather than a new
	 * descriptor, so every symbol descriptor shares that object.
	 */
	private final Relation location = new Relation(this, 10, "location", LocationDescriptor.locationDescriptors);
	
	//Extension point for symbol extensions.
	private final Relation symbolExtension = new Relation(this, SYMBOL_EXTENSION_POINT, "symbolExtensionPoint", new InternalSymbolExtensionDescriptor());

	/**
	 * The raw Class cast is needed because this class extends ClassDescriptor without a type
	 * argument; the Symbol bound on aClass still limits callers.
	 */
	public SymbolDescriptor(long versionId, Class<? extends Symbol> aClass) {
		super(versionId, (Class) aClass);
		// Runs after this class's field initializers, so members 1 to 10, extraData and the
		// extension relation are in place when the state is checked.
		validateClassDescriptorState();
	}
}
