package com.privivio.sitaware.bm.symbollibrary;

/**
 * Marker interface for unique layer id value objects.
 */
public interface LayerId {

}
