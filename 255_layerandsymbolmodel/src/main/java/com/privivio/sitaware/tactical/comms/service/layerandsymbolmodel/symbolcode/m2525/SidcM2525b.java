/*
 * Decodes symbol codes for one M2525 variant. getCategory wraps each identifier position in a
 * category that only reports that position's bounds. getIdentifier turns a category and its
 * characters into an identifier: the coding scheme becomes a SidcCodingScheme value, and
 * everything else is wrapped in a generic SidcM2525Identifier. Every identifier is reported as
 * supported.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.m2525;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.Identifier;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.IdentifierPosition;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.SidcCategory;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.SidcCategoryScheme;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.SidcCodingScheme;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.SidcSymbology;

class SidcM2525b extends SidcM2525 {

    /**
     * Constructor
     *
     * @param symbolCode symbol code
     * @param sidcSymbology symbology
     */
    public SidcM2525b(final String symbolCode, final SidcSymbology sidcSymbology) {
        super(symbolCode, sidcSymbology);
    }

    @Override
    protected SidcCategory getCategory(final IdentifierPosition position) {
        return new SidcM2525bCategory(position);
    }

    @Override
    protected Identifier getIdentifier(final SidcCategory category, final CharSequence chars) {
        // Only the CODING_SCHEME constant gets a typed value. Other SidcCategoryScheme constants
        // and all position-based categories, such as the SidcM2525bCategory made by getCategory,
        // fall through to the generic wrapper below.
        if (category instanceof SidcCategoryScheme) {
            switch ((SidcCategoryScheme) category) {
                case CODING_SCHEME:
                    return SidcCodingScheme.valueOf(chars);

                default:
                    break;
            }
        }
        return new SidcM2525Identifier(category, chars);
    }

    @Override
    public boolean isIdentifierSupported(final Identifier identifier) {
        return true;
    }

    /**
     * Inner category that holds nothing but an identifier position and reads both bounds from it
     * on each call, so it says where the characters sit and carries no meaning of its own.
     */
    private class SidcM2525bCategory implements SidcCategory {
        private final IdentifierPosition position;

        private SidcM2525bCategory(final IdentifierPosition position) {
            this.position = position;
        }

        @Override
        public int getStartPosition() {
            return position.getStartPosition();
        }

        @Override
        public int getEndPosition() {
            return position.getEndPosition();
        }
    }
}
