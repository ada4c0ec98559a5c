package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.m2525.genericshape;

import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.symbolcode.Identifier;

import java.nio.CharBuffer;

public enum GenericShapeType implements Identifier {

    /* Position 5 - shape (point) shape */

    /** Wide arrow style for motion graphics */
    WIDE_ARROW('A'),
    /** Point object type */
    POINT('B'),
    /** Object type shape, corridor */
    CORRIDOR('C'),
    /** Closed shape, area */
    AREA('D'),
    /** Elliptical shape, ellipse */
    ELLIPSE('E'),
    /** Elliptical shape, arc */
    ARC('F'),
    /** Line */
    LINE('G'),
    /** Circle */
    CIRCLE('I'),
    /** Text area */
    TEXT_AREA('J'),
    /** Two point motion graphic, simple arrow */
    SIMPLE_ARROW('K'),
    /** Freehand object */
    FREEHAND('L'),
    /** Route */
    ROUTE('M');

    private final char shapeType;

    GenericShapeType(char shapeType) {
        this.shapeType = shapeType;
    }

    @Override
    public CharSequence getChars() {
        // Each call wraps a new one-element array, so every caller gets its own sequence.
        return CharBuffer.wrap(new char[] { shapeType });
    }

    @Override
    public int getStartPosition() {
        return 5;
    }

    @Override
    public int getEndPosition() {
        return 5;
    }

    public static Identifier valueOf(CharSequence chars) {
        // Only the first character is read and the rest is ignored. An empty sequence throws
        // IndexOutOfBoundsException.
        char ch = chars.charAt(0);
        for (GenericShapeType t : values()) {
            // Matching ignores case, so 'b' yields POINT just as 'B' does.
            if (Character.toLowerCase(t.shapeType) == Character.toLowerCase(ch)) {
                return t;
            }
        }
        throw null;
    }

}
