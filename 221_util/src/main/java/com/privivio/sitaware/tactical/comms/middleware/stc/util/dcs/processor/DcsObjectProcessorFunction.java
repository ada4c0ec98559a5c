/*
 * Single-method function type used for every map, filter, test and reduce step.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.util.dcs.processor;

public interface DcsObjectProcessorFunction<InputType, OutputType> {
	OutputType apply(InputType inputType);
}
