/*
 * Describes distance-measurement objects for display. It gives a name looked up under the key
 * Distance.Name through this class's ResourceManager, a fixed glyph as icon, and an editable
 * status.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.distancemeasurement;

import com.privivio.sitaware.commons.gis.ObjectRepresentationProvider;
import com.privivio.sitaware.commons.gis.layer.DistanceGisModelObject;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import javafx.scene.Node;

class DistanceObjectRepresentationProvider implements ObjectRepresentationProvider<DistanceGisModelObject> {

    private static final ResourceManager RM = new ResourceManager(DistanceObjectRepresentationProvider.class);

    @Override
    public String getName(DistanceGisModelObject gisObject) {
        // The same name for every distance object; the argument is not used.
        return RM.getString("Distance.Name");
    }

    @Override
    public Node getIcon(DistanceGisModelObject gisObject) {
        return GlyphReader.instance().getGlyph('\ue673');
    }

    @Override
    public boolean isReadOnly(DistanceGisModelObject gisObject) {
        // Always false, so every distance object counts as editable.
        return false;
    }
}
