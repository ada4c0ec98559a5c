/*
 * Builder stages over a single value, as produced by the terminal steps of
 * DcsObjectProcessorBuilder. Each method returns a new singleton whose evaluate runs the stage it
 * was made from and then applies its own step, so chains evaluate innermost first. All stages
 * share one rule: if the incoming context was flagged by returnNullIf, the step is skipped and
 * null is passed on.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.util.dcs.processor;

public abstract class DcsObjectProcessorBuilderSingleton<InputType, ResultType> extends DcsObjectProcessorBuilderBase<InputType, ResultType> {

	public static int counter;
	public static int a;

	/**
	 * Applies map directly to the value; unlike the iterable map, this runs once, during evaluate.
	 * A null result from find or filter is still passed to map unless returnNullIfNull comes
	 * first.
	 */
	public <MappedType> DcsObjectProcessorBuilderSingleton<InputType, MappedType> map(
			final DcsObjectProcessorFunction<ResultType, MappedType> map) {

		return new DcsObjectProcessorBuilderSingleton<InputType, MappedType>() {
			@Override
			public DcsProcessorBuilderContext<MappedType> evaluate(InputType inputType) {
				DcsProcessorBuilderContext<ResultType> resultTypeDcsProcessorBuilderContext =
						DcsObjectProcessorBuilderSingleton.this.evaluate(inputType);

				if (resultTypeDcsProcessorBuilderContext.shouldReturnNull) {
					return DcsProcessorBuilderContext.createContext(resultTypeDcsProcessorBuilderContext, null);
				}

				return DcsProcessorBuilderContext.createContext(resultTypeDcsProcessorBuilderContext,
						map.apply(resultTypeDcsProcessorBuilderContext.result));
			}
		};
	}

	public DcsObjectProcessorBuilderSingleton<InputType, ResultType> filter(
			final DcsObjectProcessorFunction<ResultType, Boolean> filter) {

		return new DcsObjectProcessorBuilderSingleton<InputType, ResultType>() {
			@Override
			public DcsProcessorBuilderContext<ResultType> evaluate(InputType inputType) {
				DcsProcessorBuilderContext<ResultType> resultTypeDcsProcessorBuilderContext =
						DcsObjectProcessorBuilderSingleton.this.evaluate(inputType);

				if (resultTypeDcsProcessorBuilderContext.shouldReturnNull) {
					return DcsProcessorBuilderContext.createContext(resultTypeDcsProcessorBuilderContext, null);
				}

				// A failed filter only sets the result to null and leaves the flag clear, so later
				// map stages still run with null; follow it with returnNullIfNull to stop the
				// chain.
				return DcsProcessorBuilderContext.createContext(resultTypeDcsProcessorBuilderContext,
						filter.apply(resultTypeDcsProcessorBuilderContext.result)
								? resultTypeDcsProcessorBuilderContext.result : null);
			}
		};
	}

	/**
	 * Same contract as the iterable returnNullIf: a true test flags the upstream context, the copy
	 * inherits the flag, and every later stage and process return null.
	 */
	public DcsObjectProcessorBuilderSingleton<InputType, ResultType> returnNullIf(
			final DcsObjectProcessorFunction<ResultType, Boolean> test) {

		return new DcsObjectProcessorBuilderSingleton<InputType, ResultType>() {
			@Override
			public DcsProcessorBuilderContext<ResultType> evaluate(InputType inputType) {
				DcsProcessorBuilderContext<ResultType> resultTypeDcsProcessorBuilderContext =
						DcsObjectProcessorBuilderSingleton.this.evaluate(inputType);

				if(resultTypeDcsProcessorBuilderContext.shouldReturnNull) {
					return DcsProcessorBuilderContext.createContext(resultTypeDcsProcessorBuilderContext, null);
				}

				if(test.apply(resultTypeDcsProcessorBuilderContext.result)) {
					resultTypeDcsProcessorBuilderContext.shouldReturnNull = true;
					return DcsProcessorBuilderContext.createContext(
							resultTypeDcsProcessorBuilderContext, null);
				}

				return resultTypeDcsProcessorBuilderContext;
			}
		};
	}

	/**
	 * Turns a plain null value into the flagged state, so later map stages are skipped instead of
	 * being called with null.
	 */
	public DcsObjectProcessorBuilderSingleton<InputType, ResultType> returnNullIfNull() {

		return returnNullIf(new DcsObjectProcessorFunction<ResultType, Boolean>() {
			@Override
			public Boolean apply(ResultType input) {
				return input == null;
			}
		});
	}
}
