/*
 * Extends the symbol library's representation provider so that command layer shapes share one
 * read-only setting, fixed at construction from an editable flag.
 */
package com.privivio.sitaware.bm.commandlayer.internal;

import com.privivio.sitaware.bm.symbollibrary.sidepanel.SymbolObjectRepresentationProvider;
import com.privivio.sitaware.commons.gis.layer.symbol.ShapeModelObject;
import com.privivio.sitaware.commons.gis.symbology.CustomSymbology;

/**
 * Object representation provider class for symbols.
 */
public class CommandSymbolObjectRepresentationProvider extends SymbolObjectRepresentationProvider {

    /**
     * Stored inverted from the constructor's editable flag, so isReadOnly returns it unchanged.
     */
    private final boolean objectsReadOnly;

    public CommandSymbolObjectRepresentationProvider(CustomSymbology customSymbology, boolean objectsEditable) {
        super(customSymbology);
        objectsReadOnly = !objectsEditable;
    }

    @Override
    public boolean isReadOnly(ShapeModelObject modelObject) {
        // The model object is ignored, so every shape gets the same answer.
        return objectsReadOnly;
    }
}
