/*
 * Describes a model of terrain analysis objects: one name serves as display and source name, the
 * priority goes to the parent, and the type name matches the terrain analysis layer's type.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.model.layer.tea;

import com.privivio.sitaware.commons.gis.luciad.internal.model.layer.PriorityAwareModelDescriptor;

/**
 * Model descriptor for a model of Terrain Analysis Objects
 */
public class TerrainAnalysisModelDescriptor extends PriorityAwareModelDescriptor {

    public TerrainAnalysisModelDescriptor(String name, int priority) {
        super(priority);

        this.name = name;
    }

    @Override
    public String getTypeName() {
        return TerrainAnalysisLayerImpl.LAYER_TYPE;
    }

    @Override
    public String getDisplayName() {
        return name;
    }

    public String getSourceName() {
        return name;
    }

    private String name;
}
