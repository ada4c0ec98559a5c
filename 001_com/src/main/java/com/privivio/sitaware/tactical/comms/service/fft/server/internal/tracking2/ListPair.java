/*
 * Holds two independent, initially empty mutable lists, items of type T and values of type V,
 * which callers fill through the returned references.
 */
package com.privivio.sitaware.tactical.comms.service.fft.server.internal.tracking2;

import java.util.ArrayList;
import java.util.List;

/**
 * Contains two lists.
 */
class ListPair<T,V> {

    private final List<V> values = new ArrayList<>();
    private final List<T> items = new ArrayList<>();

    public List<V> getValues() {
        return values;
    }

    public List<T> getItems() {
        return items;
    }

}
