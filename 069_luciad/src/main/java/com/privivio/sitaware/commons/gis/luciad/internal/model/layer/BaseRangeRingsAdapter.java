/*
 * Declares an empty abstract base that fixes the adapter's model type to range-rings fan objects.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.layer;

import com.privivio.sitaware.commons.gis.layer.RangeRingsFanGisModelObject;

public abstract class BaseRangeRingsAdapter implements ModelObjectToLuciadObjectAdapter<RangeRingsFanGisModelObject> {
}
