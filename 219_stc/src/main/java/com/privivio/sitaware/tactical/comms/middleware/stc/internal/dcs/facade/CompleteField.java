package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.facade;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsObject;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.FragmentAssembler;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageCustomField;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageFieldType;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageIntegerValue;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageValue;

/**
 * Special field for storing and retrieving a fragment's complete status
 *
 * @param <DcsObjectType>   The object type. It must implement the {@code DcsObject} interface.
 * @param <DcsObjectIdType> The object type of the contained {@code DcsObject}'s Id.
 */
class CompleteField<DcsObjectType extends DcsObject<DcsObjectIdType>, DcsObjectIdType> implements StorageCustomField<FragmentAssembler<DcsObjectType, DcsObjectIdType>> {

	@SuppressWarnings("SameReturnValue")
	@Override
	public String getFieldName() {
		return "complete";
	}

	@Override
	public StorageFieldType getFieldType() {
		return StorageFieldType.INTEGER;
	}

	@Override
	public StorageValue getFieldValue(FragmentAssembler<DcsObjectType, DcsObjectIdType> fragmentAssembler) {
		// Completeness is stored as 1 or 0 because the field type is INTEGER, so filters on this
		// field must compare against those two numbers.
		return new StorageIntegerValue(fragmentAssembler.isComplete() ? 1 : 0);
	}

	private CompleteField() {
		// Private constructor
	}

	/**
	 * Package-level entry point. Requiring a PrivateConstructorMarker limits construction to code
	 * in this package.
	 */
	CompleteField(PrivateConstructorMarker marker) {
		this();
	}
}
