package com.privivio.sitaware.bm.layermanager.util;

import com.privivio.sitaware.bm.layermanager.Layer;

/**
 * Filter applied to the list of layers
 */
@Deprecated /* Expected to be removed in coming release */
public interface LayerFilter {

    /**
     * Test if the layer should be used
     * @param layer Layer to test
     * @return true if layer can be used,
     * false if it should be filtered
     */
    @Deprecated /* Expected to be removed in coming release */
    boolean accept(Layer layer);
}
