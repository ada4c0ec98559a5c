package com.privivio.sitaware.commons.gis;

import com.privivio.sitaware.commons.gis.layer.GisModelObject;

import java.util.Collection;

/**
 * This manager can be used to enable and disable declutter/clutter symbols within the application.
 * <p>Declutter/clutter should always be done in pairs to avoid issues with objects not appearing in the GIS. If an object is defined as 
 * decluttered but just appearing in the GIS, it will nevertheless be hidden.
 */
public interface GisDeclutterManager {

    /**
     * Removes symbol shape for given model objects, leaving symbol text visible.
     *
     * Assumes that the model objects are symbol objects.
     *
     * @param objects objects to declutter
     */
    void declutter(Collection<GisModelObjectLayerPair> objects);

    /**
     * Reinstantiates shape decluttered symbol shapes.
     *
     * Assumes that the model objects are symbol objects.
     *
     * @param objects model objects to clutter
     */
    void clutter(Collection<GisModelObjectLayerPair> objects);

    /**
     * Reinstantiates shape decluttered symbol shape.
     *
     * Assumes that the model objects are symbol objects.
     *
     * @param object model object to clutter
     */
    void clutter(GisModelObject object);

    /**
     * Assumes that the model objects are symbol objects
     *
     * @param objects the model objects to check declutter status
     * @return true if shapes for all given objects has been decluttered, false otherwise
     */
    boolean isDecluttered(Collection<GisModelObjectLayerPair> objects);

    /**
     * Assumes that the model objects are symbol objects
     *
     * @param object the model object to check declutter status
     * @return true if shape for the given object has been decluttered, false otherwise
     */
    boolean isDecluttered(GisModelObject object);

    /**
     * Assumes that the model objects are symbol objects
     *
     * @param objects the model objects to check if the shape(s) can be declutter
     * @return true if all the given objects can be decluttered
     */
    boolean isDeclutterable(Collection<GisModelObjectLayerPair> objects);
}
