/*
 * Supplies the display name, glyph icon and editability for range ring objects. The fan or plain
 * ring variant is chosen by checking whether the object is the fan subtype.
 */
package com.privivio.sitaware.commons.gis.luciad.internal.rangerings;

import com.privivio.sitaware.commons.gis.ObjectRepresentationProvider;
import com.privivio.sitaware.commons.gis.layer.RangeRingsFanGisModelObject;
import com.privivio.sitaware.commons.gis.layer.RangeRingsGisModelObject;
import com.privivio.sitaware.framework.utilityjse.glyph.GlyphReader;
import com.privivio.sitaware.framework.utilityjse.util.ResourceManager;

import javafx.scene.Node;

/**
 * Provides name and icon for range rings and range fans.
 */
class RangeRingsObjectRepresentationProvider implements ObjectRepresentationProvider<RangeRingsGisModelObject> {

    /**
     * Localized strings are looked up through a resource manager bound to this class.
     */
    private static final ResourceManager RM = new ResourceManager(new Class[]{RangeRingsObjectRepresentationProvider.class});



    /**
     * {@inheritDoc }
     */
    @Override
    public String getName(RangeRingsGisModelObject modelObject) {
        // A fan gets the text under the key "RangeFan.Name", and every other range ring object
        // gets the text under "RangeRing.Name".
        return isFan(modelObject) ? RM.getString("RangeFan.Name") : RM.getString("RangeRing.Name");
    }


    /**
     * {@inheritDoc }
     */
    @Override
    public Node getIcon(RangeRingsGisModelObject modelObject) {
        // Fans and plain rings use different glyph codes, both taken from the shared glyph reader
        // instance.
        char iconCode = isFan(modelObject) ? '\ue96a' : '\ue942';
        return GlyphReader.instance()
                .getGlyph(iconCode);
    }

    /**
     * {@inheritDoc }
     */
    @Override
    public boolean isReadOnly(RangeRingsGisModelObject modelObject) {
        // Every range ring object, fan or not, is reported as editable.
        return false;
    }

    private boolean isFan(RangeRingsGisModelObject modelObject) {
        return modelObject instanceof RangeRingsFanGisModelObject;
    }

}
