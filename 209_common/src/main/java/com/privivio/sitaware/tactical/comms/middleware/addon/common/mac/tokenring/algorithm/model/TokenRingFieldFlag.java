package com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model;

/**
 * Describes flags telling whether a field is present or not.
 */
public enum TokenRingFieldFlag implements TokenRingEnumFieldCodeValue<Integer> {
    /**
     * Absent maps to 0 and Present to 1, so a flag fits in one bit.
     */
    Absent(0),
    Present(1);

    private int codeValue;

    TokenRingFieldFlag(int codeValue) {
        this.codeValue = codeValue;
    }

    @Override
    public Integer getCodeValue() {
        return codeValue;
    }
}
