package com.privivio.sitaware.tactical.comms.middleware.addon.common.mac.tokenring.algorithm.model;

/**
 * Describes an enumeration type that carries a code value.
 * 
 * @param <CodeValue> The type of code value carried by this enum type
 */
public interface TokenRingEnumFieldCodeValue<CodeValue> {
    /**
     * Retrieves the code value.
     * 
     * @return The code value
     */
    CodeValue getCodeValue();
}
