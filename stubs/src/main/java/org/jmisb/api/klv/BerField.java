package org.jmisb.api.klv;

/**
 * Stand-in for jMISB's decoded BER field (jMISB is not served by any registry): the number of
 * bytes the field takes and the value it holds.
 */
public class BerField {

    private final int length;
    private final int value;

    public BerField(int length, int value) {
        this.length = length;
        this.value = value;
    }

    /**
     * @return the number of bytes of the encoded field
     */
    public int getLength() {
        return length;
    }

    /**
     * @return the decoded value
     */
    public int getValue() {
        return value;
    }
}
