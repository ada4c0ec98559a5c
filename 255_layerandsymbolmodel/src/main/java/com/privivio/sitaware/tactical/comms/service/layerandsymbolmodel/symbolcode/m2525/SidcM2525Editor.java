/*
 * Builds an edited code by collecting field changes into one editable copy; setIdentifier returns
 * the editor so calls can be chained.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.m2525;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.Identifier;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.Sidc;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.SidcEditor;

/**
 * Editor for M2525 sidc.
 */
final class SidcM2525Editor implements SidcEditor {

    private SidcM2525Editable sidcM2525;

    /**
     * Constructor
     *
     */
    public SidcM2525Editor(SidcM2525 sidc) {
        this.sidcM2525 = new SidcM2525Editable(sidc);
    }

    @Override
    public SidcEditor setIdentifier(Identifier identifier) {

        // The identifier serves as its own position, so it replaces the slot with the same start.
        sidcM2525.setIdentifier(identifier, identifier);
        return this;
    }

    @Override
    public Sidc apply() {

        // Returns the same mutable object each time, so later setIdentifier calls also change a
        // Sidc already returned.
        return sidcM2525;
    }
}
