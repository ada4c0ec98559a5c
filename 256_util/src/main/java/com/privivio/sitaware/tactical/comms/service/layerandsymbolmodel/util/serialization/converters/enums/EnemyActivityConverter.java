/*
 * Registers each EnemyActivity value under a fixed integer, 0 to 2, so the generic enum converter
 * can write and read it as ENUM8.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.EnemyActivity;

/**
 * Class for serializing/deserializing the EnemyActivity enum.
 */
public class EnemyActivityConverter extends EnumConverter<EnemyActivity> {

    public EnemyActivityConverter() {
        super(AttributeType.ENUM8);
        // Each integer may be registered only once; reusing one makes add throw
        // IllegalArgumentException.
        add(0, EnemyActivity.NOT_KNOWN);
        add(1, EnemyActivity.COLD);
        add(2, EnemyActivity.HOT);
    }
}
