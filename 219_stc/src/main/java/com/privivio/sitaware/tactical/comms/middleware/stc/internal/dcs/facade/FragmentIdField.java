package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.facade;

import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.DcsObjectFragment;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageCustomField;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageFieldType;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageStringValue;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageValue;

/**
 * Special field for retrieving a fragment's Id from the database.
 *
 * @param <DcsObjectIdType> The object type of the contained {@code DcsObject}'s Id.
 */
public class FragmentIdField<DcsObjectIdType> implements StorageCustomField<DcsObjectFragment<DcsObjectIdType>> {

	@SuppressWarnings("SameReturnValue")
	@Override
	public String getFieldName() {
		// IdField uses the same name, so assembler and fragment records expose their ids under one
		// field name.
		return "id";
	}

	@Override
	public StorageFieldType getFieldType() {
		return StorageFieldType.STRING;
	}

	@Override
	public StorageValue getFieldValue(DcsObjectFragment<DcsObjectIdType> fragment) {
		// The id is stored in its toString() form. A null id throws NullPointerException here.
		return new StorageStringValue(fragment.getId().toString());
	}

	protected FragmentIdField() {
		// Protected constructor
	}
}
