package com.privivio.sitaware.symbolmapper.internal;

/**
 * A class implementing automatic mapper selection based on either the type or particular features of the provided object.
 * @param <F> The source model to map from.
 * @param <T> The target model to map to.
 */
public abstract class MappingSelector<F, T> extends Mapper<F, T> {}
