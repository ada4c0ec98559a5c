package com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs;

/**
 * Represents the interface used to process DcsObjects before storing them.
 *
 */
public interface DcsObjectProcessor<InputType, ResultType>
{
	/**
	 * In Dcs, InputType is an Iterable of DCS objects and ResultType must be Serializable.
	 */
	ResultType process(InputType object);
}
