/*
 * Deleter holding no map; the factory returns it when there is no map to remove.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.map.utils;

class NullFileDeleter extends MapDeleter {
    public NullFileDeleter() {
        super(null);
    }
}
