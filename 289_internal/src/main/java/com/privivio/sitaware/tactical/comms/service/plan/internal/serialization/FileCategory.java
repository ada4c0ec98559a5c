package com.privivio.sitaware.tactical.comms.service.plan.internal.serialization;

/**
 * This enum keeps track of the types of files that may exist in an uncompressed plan.
 * If more file types are to be added, a typeKey is necessary.
 * <p/>
 */
public enum FileCategory {
    /**
     * Unknown's -1 only marks keys that createCategoryFromKey cannot match; the transmitted keys
     * are 0 to 4.
     */
    Unknown(-1), MetaInf(0), PlanLayer(1), TaskOrg(2), Html(3), File(4);

    // Bits required for encoding the type keys above
    public static final int BITS_REQUIRED_FOR_ENCODING = 6;

    private final int typeKey;

    FileCategory(int typeKey) {
        this.typeKey = typeKey;
    }

    public int getTypeKey() {
        return typeKey;
    }

    /**
     * Keys with no matching category map to Unknown instead of throwing.
     */
    public static FileCategory createCategoryFromKey(int typeKey) {
        for (FileCategory category : FileCategory.values()) {
            if (category.getTypeKey() == typeKey) {
                return category;
            }
        }
        return Unknown;
    }
}
