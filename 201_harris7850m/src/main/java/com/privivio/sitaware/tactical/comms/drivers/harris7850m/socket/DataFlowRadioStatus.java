package com.privivio.sitaware.tactical.comms.drivers.harris7850m.socket;

import com.privivio.sitaware.tactical.comms.drivers.harris7850m.snmp.DataFlowType;
import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusItem;
import com.privivio.sitaware.tactical.comms.service.systemstatus.SystemStatusItemType;
import com.privivio.sitaware.tactical.comms.service.systemstatus.radio.BatteryState;
import com.privivio.sitaware.tactical.comms.service.systemstatus.radio.RadioStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Adds custom representation of "data flow type" information to the default system status {@link RadioStatus}
 * information representation.
 */
class DataFlowRadioStatus extends RadioStatus {

    // Data flow type identifies which mode the radio is using
    private volatile DataFlowType dataFlowType;

    final Harris7850MSocketFactory socketFactory;

    /**
     * Battery state is fixed to not supported. The other arguments go straight to RadioStatus.
     */
    DataFlowRadioStatus(Harris7850MSocketFactory socketFactory , String socketId) {
        super(100, socketId, BatteryState.BATTERY_STATE_NOT_SUPPORTED);
         this.socketFactory = socketFactory;
    }

    /**
     * Builds a single STRING item for the data flow type. With no type set, the n/a text is shown
     * read-only. NonIP is also read-only, and only the two slot models make the item editable.
     */
    @Override
    public List<SystemStatusItem> getAdditionalInfo(Locale locale) {
        String range = Harris7850MSocketFactory.resources.getString("systemStatus.flow.type.n.a", locale);
        boolean readOnly = true;

        // Check the value of the data flow type
        if (dataFlowType != null) {
            // A constant added to DataFlowType without a case here keeps the n/a text and stays
            // read-only.
            switch (dataFlowType) {
                case NonIP:
                    range = Harris7850MSocketFactory.resources.getString("systemStatus.flow.type.no.ip", locale);
                    break;
                case ContentionModel:
                    range = Harris7850MSocketFactory.resources.getString("systemStatus.flow.type.contention.model", locale);
                    readOnly = false;
                    break;
                case DedicatedSlotModel:
                    range = Harris7850MSocketFactory.resources.getString("systemStatus.flow.type.dedicated.slot.model", locale);
                    readOnly = false;
                    break;
            }
        }

        //Data flow type identifies which mode the radio is using
        List<SystemStatusItem> additionalInfo = new ArrayList<>();
        additionalInfo.add(new SystemStatusItem(Harris7850MSocketFactory.resources.getString("systemStatus.flow.type.label", locale),
                SystemStatusItemType.STRING,
                range,
                range,
                Collections.emptyList(),
                readOnly));
        return additionalInfo;
    }

    /**
     * Set the currently active data flow type. Once the type has been set, it will be displayed in the system status
     * information.
     */
    void setDataFlowType(DataFlowType dataFlowType) {
        // The field is volatile, so a value set here is seen by later getAdditionalInfo calls on
        // other threads without locking.
        this.dataFlowType = dataFlowType;
    }
}
