package com.privivio.sitaware.commons.gis.luciad.internal.controller.declutter;

import com.privivio.sitaware.commons.gis.layer.GisModelObject;

/**
 * Object, representing anti cluttered group of symbols which should be rendered on the map
 */
public interface DeclutteredGroup {

    /**
     * Check whether declutteredGroup contains specified model object
     *
     * @param modelObject {@link GisModelObject} to test for containment
     * @return {@code true} if contained in decluttered group
     */
    boolean contains(GisModelObject modelObject);

    /**
     * Update decluttered group, like update labels and cluttered positions
     */
    void update();

    /**
     * Return current decluttering state of given group
     *
     * @return current state
     */
    DeclutteringState getState();

    /**
     * Set declutteringState of given group to {@code state}
     *
     * @param state state to persist
     */
    void setState(DeclutteringState state);
}
