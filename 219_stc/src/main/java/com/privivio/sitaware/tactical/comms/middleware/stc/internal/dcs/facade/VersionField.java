package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.facade;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsObject;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.FragmentAssembler;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageCustomField;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageFieldType;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageIntegerValue;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageValue;

/**
 * Special field for retrieving a fragment's version from the database
 *
 * @param <DcsObjectType> The object type. It must implement the {@code DcsObject} interface.
 * @param <DcsObjectIdType> The object type of the contained {@code DcsObject}'s Id.
 */
class VersionField<DcsObjectType extends DcsObject<DcsObjectIdType>, DcsObjectIdType> implements StorageCustomField<FragmentAssembler<DcsObjectType, DcsObjectIdType>> {

	@SuppressWarnings("SameReturnValue")
	@Override
	public String getFieldName() {
		// FragmentVersionField uses the same name, so assembler and fragment records expose their
		// version under one field name.
		return "version";
	}

	@Override
	public StorageFieldType getFieldType() {
		return StorageFieldType.INTEGER;
	}

	@Override
	public StorageValue getFieldValue(FragmentAssembler<DcsObjectType, DcsObjectIdType> fragmentAssembler) {
		long version = fragmentAssembler.getVersion();
		// The long version goes into the integer value as is, so versions compare numerically in
		// filters.
		return new StorageIntegerValue(version);
	}

	private VersionField() {
		// Private constructor
	}

	/**
	 * Package-level entry point. Requiring a PrivateConstructorMarker limits construction to code
	 * in this package.
	 */
	VersionField(PrivateConstructorMarker marker) {
		this();
	}
}
