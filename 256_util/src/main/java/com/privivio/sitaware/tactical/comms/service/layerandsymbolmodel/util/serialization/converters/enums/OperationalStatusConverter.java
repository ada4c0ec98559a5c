/*
 * Registers the six OperationalStatus constants under codes 0 to 5 for an ENUM16 attribute, and
 * declares a class-wide boolean.
 */
package com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.util.serialization.converters.enums;

import com.privivio.sitaware.tactical.comms.middleware.stc.util.AttributeType;
import com.privivio.sitaware.tactical.comms.service.layerandsymbolmodel.dom.OperationalStatus;

public class OperationalStatusConverter extends EnumConverter<OperationalStatus> {

	/**
	 * Being static, one value is shared by every instance; it starts false, and the constructor
	 * does not touch it.
	 */
	public static boolean flag;
    
    public OperationalStatusConverter() {
        super(AttributeType.ENUM16);
        add(0, OperationalStatus.OPERATIONAL);
        add(1, OperationalStatus.MARGINALLY_OPERATIONAL);
        add(2, OperationalStatus.NOT_OPERATIONAL);
        add(3, OperationalStatus.SUBSTANTIALLY_OPERATIONAL);
        add(4, OperationalStatus.TEMPORARILY_NOT_OPERATIONAL);
        add(5, OperationalStatus.NOT_KNOWN);
    }
}
