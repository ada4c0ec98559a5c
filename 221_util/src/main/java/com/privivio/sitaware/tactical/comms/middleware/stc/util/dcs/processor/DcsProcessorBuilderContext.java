package com.privivio.sitaware.tactical.comms.middleware.stc.util.dcs.processor;

/**
 * Per-run state passed between steps: the current result and whether the chain has
 * short-circuited.
 */
class DcsProcessorBuilderContext<ResultType> {
	ResultType result;
	boolean shouldReturnNull = false;

	/**
	 * Creates a new DcsProcessorBuilderContext with no previous context
	 * @param newResult The result
	 * @param <ResultType> The type of the result
	 * @return The newly created context
	 */
	static <ResultType> DcsProcessorBuilderContext<ResultType> createContext(final ResultType newResult) {
		return new DcsProcessorBuilderContext<ResultType>(){
			{
				result = newResult;
			}
		};
	}

	/**
	 * Creates a new DcsProcessorBuilderContext with the previous context and a new result
	 * @param context The previous context
	 * @param newResult The new result
	 * @param <ResultType> The type of the result
	 * @return The newly created context
	 */
	static <ResultType> DcsProcessorBuilderContext<ResultType> createContext(
			final DcsProcessorBuilderContext<?> context, final ResultType newResult) {

		// Copies the flag so that a short-circuit set by an earlier step reaches the end of the
		// chain.
		return new DcsProcessorBuilderContext<ResultType>() {
			{
				result = newResult;
				shouldReturnNull = context.shouldReturnNull;
			}
		};
	}
}
