package com.privivio.sitaware.commons.gis;

import com.privivio.sitaware.commons.gis.event.ObjectCreatedEvent;
import com.privivio.sitaware.commons.gis.layer.RangeRingsContainer;
import com.privivio.sitaware.commons.gis.layer.RangeRingsFanGisModelObject;
import com.privivio.sitaware.commons.gis.layer.RangeRingsGisModelObject;

import java.util.List;

/**
 * Provides API for handling range rings and range rings fans.
 *
 */
public interface RangeRings {

    /**
     * Adds a group of range rings to the GIS for the given coordinates.
     * <p>
     * If the rangeRingContainer implementor implements ObjectCreatedEvent interface, the method provided in the object is executed when the object is added
     *
     * @param rangeRingsContainer range rings container with submit listener
     */
    void addRangeRingsContainer(RangeRingsContainer rangeRingsContainer);

    /**
     * Adds a group of range rings with targeting layer for the given coordinates.
     * <p>
     * If the rangeRingContainer implementor implements ObjectCreatedEvent interface, the method provided in the object is executed when the object is submited
     *
     * @param rangeRingsContainer range rings container with submit listener
     */
    void addTargetingRangeRingsContainer(RangeRingsContainer rangeRingsContainer);

    /**
     * Removes the specified range rings from the GIS
     *
     * @param rangeRingsContainer the range ring container to be removed
     */
    void removeRangeRingsContainer(RangeRingsContainer rangeRingsContainer);

    /**
     * Removes specified range ring from range ring container represented on the map
     *
     * @param rangeRingsContainer range ring container on which to remove range ring from
     * @param rangeRing range ring object to remove
     */
    void removeRing(RangeRingsContainer rangeRingsContainer, RangeRingsGisModelObject rangeRing);

    /**
     * Adds specified range ring to range ring container represented on the map
     *
     * @param container range ring container on which to add range ring on
     * @param ring range ring object to add
     */
    void addRangeRing(RangeRingsContainer container, RangeRingsGisModelObject ring);

    /**
     * Update range ring container properties
     *
     * @param rrContainer range ring container to update
     */
    void updateRingProperties(RangeRingsContainer rrContainer);

    /**
     * Updates radius for specified range ring on specified container
     *
     * @param rrContainer range ring container on which to update range ring on
     * @param updatedRing new properties of range ring to update
     */
    void updateRingRadius(RangeRingsContainer rrContainer, RangeRingsGisModelObject updatedRing);

    /**
     * Removes all of the range rings from the GIS
     */
    void removeAllRangeRingsContainers();

    /**
     * Updates range rings container base position (geopoint) on GIS map and respective range rings if enabled
     *
     * @param rrContainer specified container to update base position and range rings
     */
    void updateRangeRingsContainerPosition(RangeRingsContainer rrContainer);

    /**
     * Sets the default configuration to use when creating new range rings containers
     *
     * @param configuration defined default configuration
     */
    void setRangeRingsContainerDefaultConfiguration(final List<RangeRingsGisModelObject> configuration);

    /**
     * Sets the default configuration to use when creating new range ring fan containers
     *
     * @param configuration defined default configuration
     */
    void setRangeRingsFanContainerDefaultConfiguration(final List<RangeRingsFanGisModelObject> configuration);

    /**
     * Adds specified range ring fan on range rings container
     *
     * @param container container to add range ring fan on
     * @param fan range ring fan to add
     */
    void addRangeRingFan(RangeRingsContainer container, RangeRingsFanGisModelObject fan);

    /**
     * update the range ring on specified range ring container
     *
     * @param container range ring container to update fan on
     * @param fan update for fan to update
     */
    void updateFan(RangeRingsContainer container, RangeRingsFanGisModelObject fan);

    /**
     * Updates range ring fan position on specified container
     *
     * @param rangeRingsContainer container on which to update range ring fan
     */
    void updateRangeRingFanPosition(RangeRingsContainer rangeRingsContainer);

    /**
     * Updates range ring position on specified container
     *
     * @param rangeRingsContainer container on which to update range ring
     * @param rangeRingFanGisModelObject updates of range ring fan
     */
    void updateRingFanRadius(RangeRingsContainer rangeRingsContainer, RangeRingsFanGisModelObject rangeRingFanGisModelObject);

    /**
     * Updates properties of range ring fan on specified container
     *
     * @param container container on which to update fan properties
     */
    void updateFanProperties(RangeRingsContainer container);

    /**
     * Removes range ring fan from container
     *
     * @param rrContainer container to remove range ring fan
     * @param rrFan range ring fan object to remove
     */
    void removeRingFan(RangeRingsContainer rrContainer, RangeRingsFanGisModelObject rrFan);

    /**
     * Sets specified interaction mode
     *
     * @param gisInteractionMode requested interaction mode
     * @param rrInteractionParameter GisInteractionParameter
     *
     */
    public void setCurrentMode(GisInteractionMode gisInteractionMode, InteractionParameter rrInteractionParameter);

    /**
     * Set Gis interaction control for range rings
     *
     * @param gisInteractionControl the gis interaction control to use
     */
    public void setGisInteractionControl(GisInteractionControl gisInteractionControl);

    /**
     * Update range ring container created event
     *
     * @param objectCreatedEvent the event to use when a range ring container is created
     */
    public void setRangeRingCreatedEvent(ObjectCreatedEvent objectCreatedEvent);

    /**
     * Update range ring fan container created event
     *
     * @param objectCreatedEvent the event to use when a range ring fan container is created
     */
    public void setRangeRingFanCreatedEvent(ObjectCreatedEvent objectCreatedEvent);

    /**
     * Updates a bearing from the source north type to the destination north type at the given position.
     */
    public double updateBearingByNorthType(double bearing, String sourceNorthType, String destinationNorthType, GeoTools rrTools, GisPoint position);

    /**
     * Converts a bearing from the source north type to the destination north type at the given position.
     */
    public double convertBearingNorthType(double bearing, String sourceNorthType, String destinationNorthType, GeoTools rrTools, GisPoint position);
}
