package com.privivio.sitaware.tactical.comms.service.position.adapter;

import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusItem;

import java.util.List;
import java.util.Locale;

/**
 * A {@link PositionDeviceAdapter2} whose status page items are localized.
 */
public interface PositionDeviceAdapter3 extends PositionDeviceAdapter2 {

    /**
     * @param locale the locale of the texts
     * @return items added to the position status page
     */
    List<SystemStatusItem> getStatusPageExtension(Locale locale);
}
