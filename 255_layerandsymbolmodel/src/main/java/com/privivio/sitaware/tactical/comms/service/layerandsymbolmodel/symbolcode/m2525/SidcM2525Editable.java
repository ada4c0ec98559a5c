/*
 * Records field replacements, keyed by start position, on top of an existing code and rebuilds the
 * code string from them on demand. Categories, identifiers and support checks all come from the
 * wrapped object. getSymbolCode walks the iterator's eight slots and substitutes a recorded
 * replacement's characters where one exists.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.m2525;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.Identifier;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.IdentifierPosition;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.SidcCategory;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Editable Sidc for M2525
 */
class SidcM2525Editable extends SidcM2525 {

    private final SidcM2525 impl;
    /**
     * Maps a start position to its replacement; a second change at the same start overwrites the
     * first.
     */
    private final Map<Integer, Identifier> changes;

    public SidcM2525Editable(SidcM2525 impl) {
        super(impl.getSymbolCode(), impl.getSidcSymbology());
        this.impl = impl;
        changes = new HashMap<Integer, Identifier>();
    }

    @Override
    protected SidcCategory getCategory(IdentifierPosition position) {

        return impl.getCategory(position);
    }

    @Override
    protected Identifier getIdentifier(SidcCategory category,
            CharSequence chars) {

        return impl.getIdentifier(category, chars);
    }

    @Override
    public String getSymbolCode() {

        StringBuilder symbolCode = new StringBuilder();

        Iterator<Identifier> it = getIterator();

        while (it.hasNext()) {
            Identifier identifier = it.next();
            CharSequence charSequence = identifier.getChars();
            // Only getSymbolCode applies the changes: getChars and getIdentifier still read the
            // unedited string held by the base class.
            if (changes.containsKey(identifier.getStartPosition())) {
                Identifier changed = changes.get(identifier.getStartPosition());
                charSequence = changed.getChars();
            }

            // Replacement characters are appended as they are, so a replacement whose length
            // differs from its slot changes the length of the result.
            symbolCode.append(charSequence);
        }

        return symbolCode.toString();
    }

    public void setIdentifier(IdentifierPosition position, Identifier identifier) {

        changes.put(position.getStartPosition(), identifier);
    }

    @Override
    public boolean isIdentifierSupported(Identifier identifier) {

        return impl.isIdentifierSupported(identifier);
    }
}
