package org.jmisb.api.klv.st0601;

import java.nio.charset.StandardCharsets;

/**
 * Part of the jMISB stand-in (jMISB is not served by any registry): a text value of the local set,
 * such as the platform call sign.
 */
class UasDatalinkString implements IUasDatalinkValue {

    private final String value;

    UasDatalinkString(byte[] bytes) {
        this.value = new String(bytes, StandardCharsets.UTF_8);
    }

    @Override
    public String getDisplayableValue() {
        return value;
    }
}
