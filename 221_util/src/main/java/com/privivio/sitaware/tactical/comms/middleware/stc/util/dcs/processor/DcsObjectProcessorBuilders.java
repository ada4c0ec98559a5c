package com.privivio.sitaware.tactical.comms.middleware.stc.util.dcs.processor;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.model.DcsObject;

public class DcsObjectProcessorBuilders {
	/**
	 * Creates a DcsObjectProcessor that finds a single DcsObject with given id
	 * @param id The id of the DcsObject that should be found
	 * @param <DcsObjectType> DcsObjectType The type of the DcsObject
	 * @return DcsObjectProcessor instance
	 */
	public static <DcsObjectType extends DcsObject<DcsObjectIdType>, DcsObjectIdType>
		DcsObjectProcessorBuilderSingleton<Iterable<DcsObjectType>, DcsObjectType> findWithId(
			final DcsObjectIdType id) {

		// Gives the first object whose id equals id, or null when none does.
		return DcsObjectProcessorBuilder.<DcsObjectType>create().find(DcsObjectProcessorFunctions.<DcsObjectType, DcsObjectIdType>acceptDcsObjectsWithIds(id));
	}

}
