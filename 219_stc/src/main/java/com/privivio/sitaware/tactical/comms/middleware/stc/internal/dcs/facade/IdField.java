package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.facade;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsObject;
import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.FragmentAssembler;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageCustomField;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageFieldType;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageStringValue;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageValue;

/**
 * Special field for retrieving a fragment's Id from the database
 *
 * @param <DcsObjectType> The object type. It must implement the {@code DcsObject} interface.
 * @param <DcsObjectIdType> The object type of the contained {@code DcsObject}'s Id.
 */
class IdField<DcsObjectType extends DcsObject<DcsObjectIdType>, DcsObjectIdType> implements StorageCustomField<FragmentAssembler<DcsObjectType, DcsObjectIdType>> {

	@SuppressWarnings("SameReturnValue")
	@Override
	public String getFieldName() {
		return "id";
	}

	@Override
	public StorageFieldType getFieldType() {
		return StorageFieldType.STRING;
	}

	@Override
	public StorageValue getFieldValue(FragmentAssembler<DcsObjectType, DcsObjectIdType> fragmentAssembler) {
		// The id is stored in its toString() form, so filters must compare against that string. A
		// null id throws NullPointerException here.
		return new StorageStringValue(fragmentAssembler.getDcsObjectId().toString());
	}

	private IdField() {
		// Private constructor
	}

	/**
	 * Package-level entry point. Requiring a PrivateConstructorMarker limits construction to code
	 * in this package.
	 */
	IdField(PrivateConstructorMarker marker) {
		this();
	}
}
