package com.privivio.sitaware.commons.gis;

import com.privivio.sitaware.commons.gis.layer.GisLayer;
import com.privivio.sitaware.commons.gis.layer.GisModelObject;

/**
 * This class holds a reference of a model object and the layer inside which the model is.
 */
public interface GisModelObjectLayerPair {
   GisModelObject getModelObject();
   /**
    * Generics are invariant, so a GisLayer with a narrower type argument cannot be returned here
    * without a cast.
    */
   GisLayer<GisModelObject> getLayer();
}
