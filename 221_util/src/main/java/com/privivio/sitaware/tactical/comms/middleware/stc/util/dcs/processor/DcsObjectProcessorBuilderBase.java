/*
 * Adapts any builder to DcsObjectProcessor: process evaluates the whole chain and returns only the
 * final context's result, which is null when a returnNullIf stage fired.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.util.dcs.processor;

import com.privivio.sitaware.tactical.comms.middleware.networkservice.dcs.DcsObjectProcessor;

abstract class DcsObjectProcessorBuilderBase<InputType, ResultType> implements DcsObjectProcessor<InputType, ResultType> {
	public abstract DcsProcessorBuilderContext<ResultType> evaluate(InputType inputType);

	@Override
	public ResultType process(InputType inputType) {
		return evaluate(inputType).result;
	}
}
