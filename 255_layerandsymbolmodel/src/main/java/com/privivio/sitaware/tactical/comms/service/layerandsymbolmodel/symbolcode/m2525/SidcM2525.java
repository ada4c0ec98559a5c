/*
 * Base of every M2525 code object: it holds the code string and symbology and turns a position or
 * category into an Identifier, while subclasses supply the position-to-category mapping and the
 * category-specific identifiers. getIdentifier(position) resolves the category.
 * getIdentifier(category) slices that category's characters and tries, in order, the
 * undefined-identifier lookup, the subclass hook and a plain SidcM2525Identifier, so the result is
 * never null.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.m2525;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.Identifier;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.IdentifierPosition;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.Sidc;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.SidcCategory;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.SidcCategoryScheme;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.SidcEditor;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.SidcSymbology;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.SidcUndefinedIdentifier;

import java.nio.CharBuffer;
import java.util.Iterator;

/**
 * Top class for Sidc implementation for M2525.
 */
abstract class SidcM2525 implements Sidc {

    /**
     * Length in characters of a full code; a position spanning 1 to this value denotes the whole
     * code.
     */
    private static final int SIDC_LENGHT = 15;
    private final String symbolCode;
    private final SidcSymbology symbology;

    protected abstract SidcCategory getCategory(IdentifierPosition position);

    protected abstract Identifier getIdentifier(SidcCategory category,
            CharSequence chars);

    /**
     * Creates SidcM2525
     *
     * @param symbolCode
     * @param symbology
     */
    public SidcM2525(final String symbolCode, final SidcSymbology symbology) {
        this.symbolCode = symbolCode;
        this.symbology = symbology;
    }

    @Override
    public String getSymbolCode() {

        return symbolCode;
    }

    @Override
    public CharSequence getChars() {

        return symbolCode;
    }

    @Override
    public int getStartPosition() {

        return 1;
    }

    @Override
    public int getEndPosition() {

        return SIDC_LENGHT;
    }

    public Iterator<Identifier> getIterator() {

        // Each call builds a new iterator with its own cursor.
        return new SidcIterator(this);
    }

    @Override
    public SidcEditor edit() {
        // The editor works on a separate editable object, and this instance's fields are final, so
        // edits never alter it.
        return new SidcM2525Editor(this);
    }

    private SidcCategory getCategoryInternal(IdentifierPosition position) {
        switch (position.getStartPosition()) {
            case 1:
                // Start 1 is ambiguous: if it ends at 15 it means the whole code's shape type,
                // otherwise the single coding-scheme character.
                return (position.getEndPosition() == SIDC_LENGHT) ? SidcCategoryScheme.SHAPE_TYPE
                        : SidcCategoryScheme.CODING_SCHEME;
            default:
                return getCategory(position);
        }
    }

    @Override
    public final Identifier getIdentifier(IdentifierPosition position) {

        SidcCategory category = getCategoryInternal(position);

        return getIdentifier(category);
    }

    @Override
    public Identifier getIdentifier(SidcCategory category) {

        // Positions are 1-based and inclusive: a category spanning 5 to 10 gives size 6 and copies
        // string indexes 4 to 9. The category's own span, not the requested position's, decides
        // which characters are read.
        int size = category.getEndPosition() + 1 - category.getStartPosition();

        char[] chars = new char[size];

        // A code shorter than the category's end position makes String.getChars throw
        // StringIndexOutOfBoundsException.
        symbolCode.getChars(category.getStartPosition() - 1,
                category.getEndPosition(), chars, 0);

        CharSequence charSequence = CharBuffer.wrap(chars);

        // Undefined values are checked before the subclass hook, so they take precedence over any
        // subclass-specific identifier.
        Identifier identifier = getUndefinedIdentifier(category,
                charSequence);

        if (null == identifier) {
            identifier = getIdentifier(category, charSequence);

            if (identifier == null) {
                identifier = new SidcM2525Identifier(category, charSequence);
            }
        }

        return identifier;
    }

    /**
     * This method matches input data to defined identifier and creates new
     * Identifier
     *
     * @param category
     * @param charSequence
     * @return new identifier
     */
    private Identifier getUndefinedIdentifier(SidcCategory category,
            CharSequence charSequence) {

        // Shape type has no undefined.
        return (category == SidcCategoryScheme.SHAPE_TYPE) ? null
                : SidcUndefinedIdentifier.valueOf(category, charSequence);
    }

    @Override
    public boolean isIdentifierSet(Identifier identifier) {

        // Re-reads the field at the identifier's own span from this code and compares the two
        // character sequences with equals.
        Identifier target = getIdentifier(identifier);
        return target.getChars().equals(identifier.getChars());
    }

    protected SidcSymbology getSidcSymbology() {

        return symbology;
    }
}
