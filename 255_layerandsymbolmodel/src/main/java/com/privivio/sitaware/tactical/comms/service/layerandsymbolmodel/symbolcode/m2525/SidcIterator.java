/*
 * Walks the fields of a Sidc in position order and produces one identifier per field by handing
 * each fixed IdentifierPosition to Sidc.getIdentifier. The positions are eight slots starting at
 * 1, 2, 3, 4, 5, 11, 13 and 15. A single cursor is moved by next, previous, first, last and
 * setIndex, and current re-reads the slot under it.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.m2525;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.Identifier;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.IdentifierPosition;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.Sidc;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.SidcCategory;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

class SidcIterator implements Iterator<Identifier> {

    private Sidc sidc;
    private int begin;
    private int end;
    private int index;
    private final List<IdentifierPosition> positionScheme = SidcCategorySchemeInternal.getCategoryPositions();

    public SidcIterator(Sidc sidc) {
        init(sidc);
    }

    private void init(Sidc sidc) {
        this.sidc = sidc;
        // -1 places the cursor before slot 0, so the first next() returns slot 0, and current()
        // throws until the cursor is moved.
        this.index = -1;
        this.begin = 0;
        this.end = positionScheme.size();
    }

    public Identifier first() {
        index = begin;
        return current();
    }

    public Identifier last() {

        // With no slots, index becomes end and current() throws IllegalStateException; with eight
        // slots, index is 7.
        if(end != begin) {
            index = end-1;
        } else {
            index = end;
        }

        return current();
    }

    public Identifier setIndex(final int newIndex) {

        // A newIndex equal to end passes this check, but current() then throws
        // IllegalStateException with index already set to end.
        if(newIndex < begin || newIndex > end) {
            throw new IllegalArgumentException("Invalid index");
        }

        this.index = newIndex;
        return current();
    }

    public Identifier current() {

        if(index < begin || index >= end) {
            throw new IllegalStateException("");
        }

        return get();
    }

    @Override
    public Identifier next() {

        // On overrun the cursor is parked at end before IndexOutOfBoundsException is thrown, so a
        // following previous() returns the last slot.
        if(index < end - 1 ) {
            index ++;
        } else {
            index = end;
            throw new IndexOutOfBoundsException("");
        }

        return get();
    }

    private Identifier get() {

        IdentifierPosition position = positionScheme.get(index);
        // For a SidcM2525, the slot at 1 is the enum constant CODING_SCHEME spanning 1 to 1, so
        // the base class resolves it to coding scheme rather than shape type.
        return sidc.getIdentifier(position);
    }

    @Override
    public boolean hasNext() {

        // True for cursor values -1 through 6, that is, while next() can still advance.
        return index < end - 1;
    }

    public Identifier previous() {

        if(index > begin ) {
            index --;
        } else {
            throw new IndexOutOfBoundsException("");
        }

        return get();
    }


    private enum SidcCategorySchemeInternal implements SidcCategory {
        CODING_SCHEME(1),
        CATEGORY_2(2),
        CATEGORY_3(3),
        CATEGORY_4(4),
        CATEGORY_5(5, 10),
        CATEGORY_6(11, 12),
        CATEGORY_7(13, 14),
        CATEGORY_8(15);

        private final int[] position = new int[2];

        private SidcCategorySchemeInternal(int startPosition) {
            position[0] = startPosition;
            position[1] = startPosition;
        }

        private SidcCategorySchemeInternal(int startPosition, int endPosition) {
            position[0] = startPosition;
            position[1] = endPosition;
        }

        @Override
        public int getStartPosition() {

            return position[0];
        }

        @Override
        public int getEndPosition() {

            return position[1];
        }


        /**
         * Returns SidcCategory corresponding to given IdentifierPosition
         *
         * @param identifier
         * @return category of given identifier
         */
        public static SidcCategorySchemeInternal getCategory(final IdentifierPosition identifier) {
            for (SidcCategorySchemeInternal category : values()) {
                if (category.getStartPosition() == identifier.getStartPosition()) {
                    return category;
                }
            }

            return null;
        }

        public static List<IdentifierPosition> getCategoryPositions() {

            IdentifierPosition[] positions = SidcCategorySchemeInternal.values();
            // values() returns a fresh array on each call, so sorting it leaves the enum
            // untouched; the comparator orders by start position without subtraction, giving 1, 2,
            // 3, 4, 5, 11, 13, 15.
            Arrays.sort(positions, new Comparator<IdentifierPosition>() {

                @Override
                public int compare(IdentifierPosition position1, IdentifierPosition position2) {

                    int p1 = position1.getStartPosition();
                    int p2 = position2.getStartPosition();

                    return (p1 < p2 ? -1 : (p1 == p2 ? 0 : 1));
                }
            });

            return Arrays.asList(positions);
        }

    }
}
