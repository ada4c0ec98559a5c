package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.facade;

import com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragmentqueue.DcsObjectFragment;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.filter.StorageCustomField;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageFieldType;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageIntegerValue;
import com.privivio.sitaware.tactical.comms.service.disk.storage.api.value.StorageValue;

/**
 * Special field for storing and retrieving a fragment's expire time
 *
 * @param <DcsObjectIdType> The object type of the contained {@code DcsObject}'s Id.
 */
public class ExpireTimeField<DcsObjectIdType> implements StorageCustomField<DcsObjectFragment<DcsObjectIdType>> {

	@SuppressWarnings("SameReturnValue")
	@Override
	public String getFieldName() {
		return "expireTime";
	}

	@Override
	public StorageFieldType getFieldType() {
		return StorageFieldType.INTEGER;
	}

	@Override
	public StorageValue getFieldValue(DcsObjectFragment<DcsObjectIdType> fragment) {
		// Stored as INTEGER, so range filters on expiry compare numerically.
		return new StorageIntegerValue(fragment.getExpireTime());
	}

	/**
	 * Protected rather than marker-guarded, so subclasses outside this package can still be
	 * created.
	 */
	protected ExpireTimeField() {
		// Protected constructor
	}
}
