/*
 * Names the pull-parser event kinds. Each code equals the matching XmlPullParser constant, so
 * fromValue maps parser events one to one and rejects any other code.
 */
package com.privivio.sitaware.framework.utility.xml;

public enum XmlType {
    START_DOCUMENT(0),
    END_DOCUMENT(1),
    START_TAG(2),
    END_TAG(3),
    TEXT(4),
    CDSECT(5),
    ENTITY_REF(6),
    IGNORABLE_WHITESPACE(7),
    PROCESSING_INSTRUCTION(8),
    COMMENT(9),
    DOCDECL(10);
    private final int type;

    XmlType(int type) {
        this.type = type;
    }

    public static XmlType fromValue(int value) {
        for (XmlType t : values()) {
            if (t.type == value) {
                return t;
            }
        }
        throw new IllegalArgumentException("Invalid XML Type : " + value);
    }
}
