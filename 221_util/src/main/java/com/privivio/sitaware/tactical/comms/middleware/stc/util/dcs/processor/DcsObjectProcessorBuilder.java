/*
 * Builds lazily composed processing pipelines over iterables. Each stage method returns a new
 * builder whose evaluate first calls evaluate on the builder it was made from, then applies its
 * own step to that context's result. A chain like create().filter(f).map(g).toArrayList()
 * therefore runs from the innermost stage outward each time it is evaluated. Stages pass a context
 * along, and once a returnNullIf stage flags it, every later stage skips its work and hands on a
 * null result. Intermediate stages return builders over iterables, while find, anyMatch, reduce
 * and the collection methods return singleton builders holding one value.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.util.dcs.processor;

import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public abstract class DcsObjectProcessorBuilder<InputType, OutputType>
		extends DcsObjectProcessorBuilderBase<Iterable<InputType>, Iterable<OutputType>> {

	/**
	 * Pair handed to the toHashSet replacement function: currentObject is the element just met in
	 * the input, and duplicateObject is the equal element already held.
	 */
	public static class SetDuplicates<T> {
		public T currentObject;
		public T duplicateObject;

		public SetDuplicates(T currentObject, T duplicateObject) {
			this.currentObject = currentObject;
			this.duplicateObject = duplicateObject;
		}
	}

	/**
	 * Start of every chain: the identity stage wraps the input iterable in a fresh context with
	 * shouldReturnNull false, so its input and output types are the same.
	 */
	public static <T> DcsObjectProcessorBuilder<T, T> create() {
		return new DcsObjectProcessorBuilder<T, T>() {
			@Override
			public DcsProcessorBuilderContext<Iterable<T>> evaluate(Iterable<T> iterable) {
				return DcsProcessorBuilderContext.createContext(iterable);
			}
		};
	}

	/**
	 * The returned iterable is a Guava transform view, so map.apply runs each time the result is
	 * iterated, not once here; a terminal step such as toArrayList forces it.
	 */
	public <MapResultType> DcsObjectProcessorBuilder<InputType, MapResultType> map(
			final DcsObjectProcessorFunction<OutputType, MapResultType> map) {

		return new DcsObjectProcessorBuilder<InputType, MapResultType>() {
			@Override
			public DcsProcessorBuilderContext<Iterable<MapResultType>> evaluate(Iterable<InputType> iterable) {
				DcsProcessorBuilderContext<Iterable<OutputType>> dcsProcessorBuilderContext =
						DcsObjectProcessorBuilder.this.evaluate(iterable);

				// A set flag from an earlier returnNullIf means the upstream result is already
				// null, so the step is skipped and createContext carries the flag forward; every
				// stage below repeats this check.
				if(dcsProcessorBuilderContext.shouldReturnNull) {
					return DcsProcessorBuilderContext.createContext(dcsProcessorBuilderContext, null);
				}

				return DcsProcessorBuilderContext.createContext(dcsProcessorBuilderContext,
						Iterables.transform(dcsProcessorBuilderContext.result, new Function<OutputType, MapResultType>() {
							@Override
							public MapResultType apply(OutputType element) {
								return map.apply(element);
							}
						}));
			}
		};
	}

	/**
	 * Keeps the elements for which filter returns true, again as a lazy view, so the function may
	 * be called again on every iteration of the result.
	 */
	public DcsObjectProcessorBuilder<InputType, OutputType> filter(final DcsObjectProcessorFunction<OutputType, Boolean> filter) {

		return new DcsObjectProcessorBuilder<InputType, OutputType>() {
			@Override
			public DcsProcessorBuilderContext<Iterable<OutputType>> evaluate(Iterable<InputType> iterable) {
				DcsProcessorBuilderContext<Iterable<OutputType>> dcsProcessorBuilderContext =
						DcsObjectProcessorBuilder.this.evaluate(iterable);

				if(dcsProcessorBuilderContext.shouldReturnNull) {
					return DcsProcessorBuilderContext.createContext(dcsProcessorBuilderContext, null);
				}

				return DcsProcessorBuilderContext.createContext(dcsProcessorBuilderContext,
						Iterables.filter(dcsProcessorBuilderContext.result, new Predicate<OutputType>() {
							@Override
							public boolean apply(OutputType element) {
								return filter.apply(element);
							}
						}));
			}
		};
	}

	/**
	 * Adds the filter only when condition is true; otherwise it returns this same builder
	 * unchanged.
	 */
	public DcsObjectProcessorBuilder<InputType, OutputType> filterIf(boolean condition,
																	 DcsObjectProcessorFunction<OutputType, Boolean> filter) {
		if(condition) {
			return this.filter(filter);
		}

		return this;
	}

	/**
	 * Truncates the view to the first limit elements; Guava rejects a negative limit with
	 * IllegalArgumentException when the view is built.
	 */
	public DcsObjectProcessorBuilder<InputType, OutputType> limit(final int limit) {

		return new DcsObjectProcessorBuilder<InputType, OutputType>() {
			@Override
			public DcsProcessorBuilderContext<Iterable<OutputType>> evaluate(Iterable<InputType> iterable) {
				DcsProcessorBuilderContext<Iterable<OutputType>> dcsProcessorBuilderContext =
						DcsObjectProcessorBuilder.this.evaluate(iterable);

				if(dcsProcessorBuilderContext.shouldReturnNull) {
					return DcsProcessorBuilderContext.createContext(dcsProcessorBuilderContext, null);
				}

				return DcsProcessorBuilderContext.createContext(dcsProcessorBuilderContext,
						Iterables.limit(dcsProcessorBuilderContext.result, limit));
			}
		};
	}

	/**
	 * Terminal step that gives true as soon as one element matches and false for an empty input;
	 * iteration stops at the first match.
	 */
	public DcsObjectProcessorBuilderSingleton<Iterable<InputType>, Boolean> anyMatch(
			final DcsObjectProcessorFunction<OutputType, Boolean> predicate) {

		return new DcsObjectProcessorBuilderSingleton<Iterable<InputType>, Boolean>() {
			@Override
			public DcsProcessorBuilderContext<Boolean> evaluate(Iterable<InputType> iterable) {
				DcsProcessorBuilderContext<Iterable<OutputType>> dcsProcessorBuilderContext =
						DcsObjectProcessorBuilder.this.evaluate(iterable);

				if(dcsProcessorBuilderContext.shouldReturnNull) {
					return DcsProcessorBuilderContext.createContext(dcsProcessorBuilderContext, null);
				}

				return DcsProcessorBuilderContext.createContext(dcsProcessorBuilderContext,
						Iterables.any(dcsProcessorBuilderContext.result,
								new Predicate<OutputType>() {
							@Override
							public boolean apply(OutputType element) {
								return predicate.apply(element);
							}
						}));
			}
		};
	}

	/**
	 * Returns the first matching element, or null when none matches, because null is passed as
	 * Guava's default; that null is not flagged, so it cannot be told apart from a result dropped
	 * by returnNullIf.
	 */
	public DcsObjectProcessorBuilderSingleton<Iterable<InputType>, OutputType> find(
			final DcsObjectProcessorFunction<OutputType, Boolean> filter) {

		return new DcsObjectProcessorBuilderSingleton<Iterable<InputType>, OutputType>() {
			@Override
			public DcsProcessorBuilderContext<OutputType> evaluate(Iterable<InputType> iterable) {
				DcsProcessorBuilderContext<Iterable<OutputType>> dcsProcessorBuilderContext =
						DcsObjectProcessorBuilder.this.evaluate(iterable);

				if(dcsProcessorBuilderContext.shouldReturnNull) {
					return DcsProcessorBuilderContext.createContext(dcsProcessorBuilderContext, null);
				}

				return DcsProcessorBuilderContext.createContext(dcsProcessorBuilderContext,
						Iterables.find(dcsProcessorBuilderContext.result, new Predicate<OutputType>() {
							@Override
							public boolean apply(OutputType element) {
								return filter.apply(element);
							}
						}, null));
			}
		};
	}

	/**
	 * Hands the whole, still lazy, iterable to the reducer in one call; the reducer decides how to
	 * fold it and may return null.
	 */
	public <ReducedType> DcsObjectProcessorBuilderSingleton<Iterable<InputType>, ReducedType> reduce(
			final DcsObjectProcessorFunction<Iterable<OutputType>, ReducedType> reducer) {

		return new DcsObjectProcessorBuilderSingleton<Iterable<InputType>, ReducedType>() {
			@Override
			public DcsProcessorBuilderContext<ReducedType> evaluate(Iterable<InputType> iterable) {
				DcsProcessorBuilderContext<Iterable<OutputType>> dcsProcessorBuilderContext =
						DcsObjectProcessorBuilder.this.evaluate(iterable);

				if(dcsProcessorBuilderContext.shouldReturnNull) {
					return DcsProcessorBuilderContext.createContext(dcsProcessorBuilderContext, null);
				}

				return DcsProcessorBuilderContext.createContext(dcsProcessorBuilderContext,
						reducer.apply(dcsProcessorBuilderContext.result));
			}
		};
	}

	/**
	 * Collects elements into a set and resolves equal elements with the given function.
	 * HashMap.put keeps the first key but swaps in the new value and returns the old one. For
	 * equal inputs A1 then A2, put stores A2 and returns A1. If the function applied to (A2, A1)
	 * returns true, A1 is put back; otherwise A2 stays. The set is built from the map's values, so
	 * the chosen object, not merely the first key, ends up in it.
	 */
	public DcsObjectProcessorBuilderSingleton<Iterable<InputType>, HashSet<OutputType>> toHashSet(
			final DcsObjectProcessorFunction<SetDuplicates<OutputType>, Boolean> shouldReplace) {

		return new DcsObjectProcessorBuilderSingleton<Iterable<InputType>, HashSet<OutputType>>() {
			@Override
			public DcsProcessorBuilderContext<HashSet<OutputType>> evaluate(Iterable<InputType> iterable) {
				DcsProcessorBuilderContext<Iterable<OutputType>> dcsProcessorBuilderContext =
						DcsObjectProcessorBuilder.this.evaluate(iterable);

				if(dcsProcessorBuilderContext.shouldReturnNull) {
					return DcsProcessorBuilderContext.createContext(dcsProcessorBuilderContext, null);
				}

				Map<OutputType, OutputType> map = new HashMap<>();

				for(OutputType outputType : dcsProcessorBuilderContext.result) {
					// put returns the equal object held before, or null the first time an element
					// is seen, in which case the function is not called.
					OutputType currentObject = map.put(outputType, outputType);

					if(currentObject != null &&
							shouldReplace.apply(new SetDuplicates<>(outputType, currentObject))) {
						map.put(currentObject, currentObject);
					}
				}

				return DcsProcessorBuilderContext.createContext(dcsProcessorBuilderContext,
						Sets.newHashSet(map.values()));
			}
		};
	}

	/**
	 * Plain variant: equal elements collapse and the first one met is kept, since HashSet.add
	 * leaves an existing equal element in place.
	 */
	public DcsObjectProcessorBuilderSingleton<Iterable<InputType>, HashSet<OutputType>> toHashSet() {

		return new DcsObjectProcessorBuilderSingleton<Iterable<InputType>, HashSet<OutputType>>() {
			@Override
			public DcsProcessorBuilderContext<HashSet<OutputType>> evaluate(Iterable<InputType> iterable) {
				DcsProcessorBuilderContext<Iterable<OutputType>> dcsProcessorBuilderContext =
						DcsObjectProcessorBuilder.this.evaluate(iterable);

				if(dcsProcessorBuilderContext.shouldReturnNull) {
					return DcsProcessorBuilderContext.createContext(dcsProcessorBuilderContext, null);
				}

				return DcsProcessorBuilderContext.createContext(dcsProcessorBuilderContext,
						Sets.newHashSet(dcsProcessorBuilderContext.result));
			}
		};
	}

	/**
	 * Copies the result into a new ArrayList in iteration order, which runs every lazy map and
	 * filter stage once per element.
	 */
	public DcsObjectProcessorBuilderSingleton<Iterable<InputType>, ArrayList<OutputType>> toArrayList() {

		return new DcsObjectProcessorBuilderSingleton<Iterable<InputType>, ArrayList<OutputType>>() {
			@Override
			public DcsProcessorBuilderContext<ArrayList<OutputType>> evaluate(Iterable<InputType> iterable) {
				DcsProcessorBuilderContext<Iterable<OutputType>> dcsProcessorBuilderContext =
						DcsObjectProcessorBuilder.this.evaluate(iterable);

				if(dcsProcessorBuilderContext.shouldReturnNull) {
					return DcsProcessorBuilderContext.createContext(dcsProcessorBuilderContext, null);
				}

				return DcsProcessorBuilderContext.createContext(dcsProcessorBuilderContext,
						Lists.newArrayList(dcsProcessorBuilderContext.result));
			}
		};
	}

	/**
	 * Runs test on the upstream result. When it returns true, the context is flagged and its
	 * result dropped, so every later stage and process yield null. The test sees the lazy view and
	 * may iterate it.
	 */
	public DcsObjectProcessorBuilder<InputType, OutputType> returnNullIf(
			final DcsObjectProcessorFunction<Iterable<OutputType>, Boolean> test) {

		return new DcsObjectProcessorBuilder<InputType, OutputType>() {
			@Override
			public DcsProcessorBuilderContext<Iterable<OutputType>> evaluate(Iterable<InputType> iterable) {
				DcsProcessorBuilderContext<Iterable<OutputType>> dcsProcessorBuilderContext =
						DcsObjectProcessorBuilder.this.evaluate(iterable);

				if (dcsProcessorBuilderContext.shouldReturnNull) {
					return DcsProcessorBuilderContext.createContext(dcsProcessorBuilderContext, null);
				}

				if (test.apply(dcsProcessorBuilderContext.result)) {
					// The flag is set on the upstream context so that the copy made by
					// createContext inherits it; the new context carries a null result.
					dcsProcessorBuilderContext.shouldReturnNull = true;
					return DcsProcessorBuilderContext.createContext(dcsProcessorBuilderContext, null);
				}

				// When the test fails, the upstream context is passed on as it is, result
				// included.
				return dcsProcessorBuilderContext;
			}
		};
	}

	/**
	 * Iterables.isEmpty only pulls the first element of the lazy view, so with a filter upstream
	 * it runs the filter until one element passes.
	 */
	public DcsObjectProcessorBuilder<InputType, OutputType> returnNullIfEmpty() {

		return returnNullIf(new DcsObjectProcessorFunction<Iterable<OutputType>, Boolean>() {
			@Override
			public Boolean apply(Iterable<OutputType> iterable) {
				return Iterables.isEmpty(iterable);
			}
		});
	}
}
