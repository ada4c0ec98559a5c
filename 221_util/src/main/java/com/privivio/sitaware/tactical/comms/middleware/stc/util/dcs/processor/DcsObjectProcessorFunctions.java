package com.privivio.sitaware.tactical.comms.middleware.stc.util.dcs.processor;

import com.google.common.collect.Sets;
import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsObject;

import java.util.Set;

public class DcsObjectProcessorFunctions {
	/**
	 * A function that accepts all DcsObjects with given ids as parameters
	 * @param objectIdsToAccept A variable number of ids of DcsObjects that are accepted
	 * @param <DcsObjectType> DcsObjectType The type of the DcsObjects
	 * @return DcsObjectProcessorFunction
	 */
	public static <DcsObjectType extends DcsObject<DcsObjectIdType>, DcsObjectIdType>
		DcsObjectProcessorFunction<DcsObjectType, Boolean> acceptDcsObjectsWithIds(
			final DcsObjectIdType... objectIdsToAccept) {

		return new DcsObjectProcessorFunction<DcsObjectType, Boolean>() {
			// Ids are copied into a hash set once, when the function is created, so matching uses
			// the id type's equals and hashCode.
			Set<DcsObjectIdType> acceptedObjects = Sets.newHashSet(objectIdsToAccept);

			@Override
			public Boolean apply(DcsObjectType dcsObjectType) {
				return acceptedObjects.contains(dcsObjectType.getId());
			}
		};
	}

	/**
	 * A function that accepts a DcsObject with one specific id as parameter
	 * @param objectIdToAccept The id of the DcsObject that is accepted
	 * @param <DcsObjectType> DcsObjectType The type of the DcsObject
	 * @return DcsObjectProcessorFunction
	 */
	public static <DcsObjectType extends DcsObject<DcsObjectIdType>, DcsObjectIdType>
		DcsObjectProcessorFunction<DcsObjectType, Boolean> acceptDcsObjectsWithIds(
			final DcsObjectIdType objectIdToAccept) {

		// Calls equals on the object's id, so an object with a null id throws
		// NullPointerException. A single id selects this overload over the varargs one.
		return new DcsObjectProcessorFunction<DcsObjectType, Boolean>() {
			@Override
			public Boolean apply(DcsObjectType dcsObjectType) {
				return dcsObjectType.getId().equals(objectIdToAccept);
			}
		};
	}
}
