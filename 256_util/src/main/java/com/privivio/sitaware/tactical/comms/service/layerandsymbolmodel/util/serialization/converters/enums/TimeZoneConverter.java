/*
 * Maps the twenty-five lettered TimeZone constants, from ALPHA through ZULU, to consecutive codes
 * 0 to 24 in an ENUM32 attribute.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.TimeZone;

public class TimeZoneConverter extends EnumConverter<TimeZone> {
    /**
     * Being public and static, other code can read the attribute type this converter writes
     * without creating an instance; the constructor passes the same value to the base.
     */
    public static final AttributeType SERIALIZATION_TYPE = AttributeType.ENUM32;

    public TimeZoneConverter() {
        super(SERIALIZATION_TYPE);

        // The codes run in letter order but the list has no J entry, so KILO is 9 rather than 10
        // and ZULU ends at 24, not 25.
        add(0, TimeZone.ALPHA);
        add(1, TimeZone.BRAVO);
        add(2, TimeZone.CHARLIE);
        add(3, TimeZone.DELTA);
        add(4, TimeZone.ECHO);
        add(5, TimeZone.FOXTROT);
        add(6, TimeZone.GLOF);
        add(7, TimeZone.HOTEL);
        add(8, TimeZone.INDIA);
        add(9, TimeZone.KILO);
        add(10, TimeZone.LIMA);
        add(11, TimeZone.MIKE);
        add(12, TimeZone.NOVEMBER);
        add(13, TimeZone.OSCAR);
        add(14, TimeZone.PAPA);
        add(15, TimeZone.QUEBEC);
        add(16, TimeZone.ROMEO);
        add(17, TimeZone.SIERRA);
        add(18, TimeZone.TANGO);
        add(19, TimeZone.UNIFORM);
        add(20, TimeZone.VICTOR);
        add(21, TimeZone.WHISKEY);
        add(22, TimeZone.XRAY);
        add(23, TimeZone.YANKEE);
        add(24, TimeZone.ZULU);
    }
}
