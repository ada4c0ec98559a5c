/*
 * The two header kinds have code values 0 and 1, which is why a single bit (NUMBER_OF_BITS) is
 * enough to encode the header type.
 */
package com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model;

/**
 * Header types.
 *
 */
public enum HeaderType implements TokenRingEnumFieldCodeValue {

    CONTROL_MESSAGE(0),
    DATA_MESSAGE(1);

    public static final int NUMBER_OF_BITS = 1;
    private Integer codeValue;

    HeaderType(final Integer codeValue) {
        this.codeValue = codeValue;
    }

    @Override
    public Integer getCodeValue() {
        return codeValue;
    }
}
