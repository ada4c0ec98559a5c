/*
 * Generic callback interface whose single method takes one object of type T.
 */
package com.privivio.sitaware.bm.sidepanel.api.events;

public interface ButtonAction<T> {
    public void action(T object);
}
