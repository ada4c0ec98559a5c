package com.privivio.sitaware.tactical.comms.service.messaging.internal.serialization;

/**
 * The index is the value ContentTypeConverter writes. Renumbering an entry changes which content
 * type existing data decodes to.
 */
public enum AttachmentType {

    ANDA1(0, "application/mtf"),
    FILE(1, "application/octet-stream"),
    IMAGE(2, "application/image"),
    STRUCTURED_MESSAGE(3, "application/x-sw-fl-structuremessage"),
    HONESTY_TRACE(4, "application/honesty-trace-gpx"),
    PLAN(5, "application/x-sw-fl-plan"),
    COMMAND_LAYER(6, "application/x-sw-fl-cmdlayer"),
    /**
     * Shares its content type with PLAN, and getIndex returns the first match, 5. Index 7 still
     * decodes to the same string.
     */
    PLAN_V1(7, "application/x-sw-fl-plan"),
    PLAN_V2(8, "application/x-sw-plan"),
    /**
     * CUSTOM's empty type means getIndex("") returns 9.
     */
    CUSTOM(9, "");

    private final int index;
    private final String type;

    private AttachmentType(int index, String type) {
        this.index = index;
        this.type = type;
    }

    public int getIndex() {
        return index;
    }

    public String getType() {
        return type;
    }

    /**
     * Get index from content type.
     *
     * @param messageType the content type
     * @return the index of the matching type, or the index of CUSTOM if none matches
     */
    public static int getIndex(String messageType) {
        // equalsIgnoreCase(null) is false, so a null messageType returns CUSTOM's index.
        for (AttachmentType type : AttachmentType.values()) {
            if (type.type.equalsIgnoreCase(messageType)) {
                return type.index;
            }
        }
        return AttachmentType.CUSTOM.index;
    }

    /**
     * Getting content type from index.
     *
     * @param index the index
     * @return the content type with the given index, or null if there is none
     */
    public static String getMessage(int index) {
        // Scans linearly; the first entry with this index wins.
        for (AttachmentType type : AttachmentType.values()) {
            if (type.index == index) {
                return type.type;
            }
        }
        return null;
    }

}
