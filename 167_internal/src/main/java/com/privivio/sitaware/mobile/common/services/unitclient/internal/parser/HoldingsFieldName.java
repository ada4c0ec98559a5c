package com.privivio.sitaware.mobile.common.services.unitclient.internal.parser;

/**
 * Field names in the holding report. Used for parsing.
 *
 */
public class HoldingsFieldName {

    public static final String HOLDINGS = "holdings";

    /**
     * Constants only; the private constructor prevents instances.
     */
    private HoldingsFieldName() {
    }
}
