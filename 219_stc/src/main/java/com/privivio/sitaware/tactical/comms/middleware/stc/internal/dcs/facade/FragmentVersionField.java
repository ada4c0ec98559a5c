/*
 * Exposes a fragment's version to the storage layer as an integer custom field named "version", so
 * stored fragments can be filtered or read by that value.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.facade;

import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.DcsObjectFragment;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageCustomField;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageFieldType;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageIntegerValue;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageValue;

/**
 * Special field for retrieving a fragment's version from the database.
 *
 * @param <DcsObjectIdType> The object type of the contained {@code DcsObject}'s Id.
 */
public class FragmentVersionField<DcsObjectIdType> implements StorageCustomField<DcsObjectFragment<DcsObjectIdType>> {

	@SuppressWarnings("SameReturnValue")
	@Override
	public String getFieldName() {
		return "version";
	}

	@Override
	public StorageFieldType getFieldType() {
		return StorageFieldType.INTEGER;
	}

	@Override
	public StorageValue getFieldValue(DcsObjectFragment<DcsObjectIdType> fragment) {
		// The version is read as a long and passed to StorageIntegerValue without a narrowing cast
		// to int.
		long version = fragment.getVersion();
		return new StorageIntegerValue(version);
	}

	/**
	 * Protected, so instances are created only from this package or from subclasses.
	 */
	protected FragmentVersionField() {
		// Protected constructor
	}
}
