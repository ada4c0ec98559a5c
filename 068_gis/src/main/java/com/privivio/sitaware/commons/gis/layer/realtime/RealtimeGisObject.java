package com.privivio.sitaware.commons.gis.layer.realtime;

import com.privivio.sitaware.commons.gis.GisPoint;
import com.privivio.sitaware.commons.gis.layer.GisModelObject;

/**
 * A base {@code GisObject} for a object used in the {@code RealtimeLayer}
 * {@code RealtimeLayerModel} does not define anything apart from that it is a
 * {@code GisObject}, but the {@code RealtimeLayerGui} adds the following
 * features:<br>
 * - Using connector lines for {@code RealtimeObjectGisObject} that is connected
 * to a {@code RealtimeObjectGisObject} using the same connector id.<br>
 * - Using connectors for {@code RealtimeGisObject} with {@code TrackHistory}<br>
 */
public interface RealtimeGisObject extends GisModelObject {

    /**
     * Get {@code GisPoint} for object.
     * 
     * @return {@code GisPoint}
     */
    GisPoint getPosition();

    /**
     * Get labels for features.
     * 
     * Four features can be displayed in different colors, the source can be
     * from a feature dictionary with matching key:
     * 
     * feature0, feature1, feature2, feature3
     *
     * @return the available features
     */
    String[] getLabelFeatures();
    
    /**
     * @return {@code true} if this {@code RealtimeGisObject} is selected in the view
     */
    boolean isSelected();
}
