package com.privivio.sitaware.tactical.comms.service.disk.storage.api.constraints;

/**
 * The type of the constraint.
 *
 * @see TableConstraint
 */
public enum ConstraintType {

    /**
     * Primary key constraint
     */
    PRIMARY_KEY("PRIMARY KEY"),

    /**
     * Foreign key constraint
     */
    FOREIGN_KEY("FOREIGN KEY"),

    /**
     * Unique constraint
     */
    UNIQUE("UNIQUE");
    /**
     * Differs from name() for the key types: PRIMARY_KEY gives "PRIMARY KEY", with a space.
     */
    private final String value;

    private ConstraintType(String value) {
        this.value = value;
    }

    /**
     * Returns the value for the constraint type
     *
     * @return the value for the constraint type
     */
    public String getValue() {
        return value;
    }

}
