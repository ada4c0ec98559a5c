package com.privivio.sitaware.mobile.common.services.unitclient.internal.parser;

/**
 * Constants for attribute names in a holding result file.
 *
 */
public class HoldingsAttributeName {

    //Engine holding name
    public static final String NAME = "Name";
    //Engine holding category
    public static final String CATEGORY = "Category";
    //Engine holding class
    public static final String HOLDING_CLASS = "Class";
    //Engine holding sub class
    public static final String HOLDING_SUB_CLASS = "SubClass";
    //Engine holding sub-sub class
    public static final String HOLDING_SUB_SUB_CLASS = "SubSubClass";
    //Engine holding units of measure
    public static final String UNIT_OF_MEASURE = "UnitOfMeasure";

    /**
     * Constants only, so this class cannot be instantiated. Each value must match the attribute
     * name as written in the holdings XML.
     */
    private HoldingsAttributeName() {
    }
}
