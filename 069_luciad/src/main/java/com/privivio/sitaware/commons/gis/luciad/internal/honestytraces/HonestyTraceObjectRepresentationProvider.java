/*
 * Supplies the name, icon and edit flag for honesty trace objects. Every object gets the same
 * localised name and the same glyph, and every one is reported as read-only.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.honestytraces;

import com.privivio.sitaware.commons.gis.ObjectRepresentationProvider;
import com.privivio.sitaware.commons.gis.layer.HonestyTraceGisModelObject;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import javafx.scene.Node;

/**
 * {@link ObjectRepresentationProvider} implementation which provide objects representation for honesty trace objects
 */
class HonestyTraceObjectRepresentationProvider implements ObjectRepresentationProvider<HonestyTraceGisModelObject> {

    private static final ResourceManager RM = new ResourceManager(HonestyTraceObjectRepresentationProvider.class);

    @Override
    public String getName(HonestyTraceGisModelObject modelObject) {

        // The model object is ignored, so every trace gets this one resource string.
        return RM.getString("HonestyTrace.Name");
    }

    @Override
    public Node getIcon(HonestyTraceGisModelObject modelObject) {
        // This is a fixed glyph, and the argument is not consulted.
        return GlyphReader.instance().getGlyph('\uE672');
    }
    
    @Override
    public boolean isReadOnly(HonestyTraceGisModelObject modelObject) {
        return true;
    }

}
