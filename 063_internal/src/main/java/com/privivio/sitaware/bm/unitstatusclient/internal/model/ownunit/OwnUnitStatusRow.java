package com.privivio.sitaware.bm.unitstatusclient.internal.model.ownunit;

/**
 * One status of the own unit: the configured status item (index, name, value type) and the unit's
 * current value for it (null when the unit has none).
 */
public class OwnUnitStatusRow {

    private final short index;
    private final String name;
    private final int type;
    private String value;

    private OwnUnitStatusRow(OwnUnitStatusRowBuilder builder) {
        this.index = builder.index;
        this.name = builder.name;
        this.type = builder.type;
        this.value = builder.value;
    }

    public short getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Builds a row; what is not set stays zero or null.
     */
    public static class OwnUnitStatusRowBuilder {
        private short index;
        private String name;
        private int type;
        private String value;

        public OwnUnitStatusRowBuilder index(short index) {
            this.index = index;
            return this;
        }

        public OwnUnitStatusRowBuilder name(String name) {
            this.name = name;
            return this;
        }

        public OwnUnitStatusRowBuilder type(int type) {
            this.type = type;
            return this;
        }

        public OwnUnitStatusRowBuilder value(String value) {
            this.value = value;
            return this;
        }

        public OwnUnitStatusRow build() {
            return new OwnUnitStatusRow(this);
        }
    }
}
