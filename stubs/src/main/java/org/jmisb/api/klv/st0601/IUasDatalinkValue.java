package org.jmisb.api.klv.st0601;

/**
 * Stand-in for jMISB's ST 0601 value interface (jMISB is not served by any registry): one decoded
 * value of a UAS Datalink Local Set.
 */
public interface IUasDatalinkValue {

    /**
     * @return the value as text for display
     */
    String getDisplayableValue();
}
