package com.privivio.sitaware.tactical.comms.drivers.harris7850m.snmp;

/**
 * Data flow type reported by the radio via SNMP.
 */
public enum DataFlowType {
    /**
     * The numbers are the integers the radio reports over SNMP. Lookup compares values, so the
     * order of the constants does not matter.
     */
    NonIP(1), DedicatedSlotModel(2), ContentionModel(3);

    private final int snmpValue;

    DataFlowType(int snmpValue) {
        this.snmpValue = snmpValue;
    }

    public int getSnmpValue() {
        return snmpValue;
    }

    /**
     * Get the enum value from the value fetched from SNMP.
     *
     * @param snmpValue the value fetched from snmp.
     * @return the matching DataFlowType, or NonIP if no type matches.
     */
    public static DataFlowType getFromSnmpValue(int snmpValue) {
        // Scans all constants. Any unknown value, such as 0 or 4, maps to NonIP and never to null.
        for (DataFlowType type : DataFlowType.values()) {
            if (type.getSnmpValue() == snmpValue) {
                return type;
            }
        }
        return NonIP;
    }

}
