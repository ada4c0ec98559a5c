/*
 * Holds one QoS entry: a network id and a data type paired with a priority, a minimum reservation
 * percentage and an enabled flag. It is a mutable bean, so the no-argument constructor plus
 * setters allow field-by-field filling. equals, hashCode and toString all cover every one of the
 * five fields.
 */
package com.privivio.sitaware.bm.admin.stc.core.settings.protocol;

/**
 * Qos settings pojo. Contains data used for persisting settings related to Datagram MetaServices
 */
public class QosSettingConfiguration {

    private String networkId;
    private String dataType;
    private int priority;
    private int minimumReservationPct;
    private boolean isEnabled;
    
    /**
     * Leaves both strings null, both ints 0 and the flag false until the setters run.
     */
    public QosSettingConfiguration() {
    }

    /**
     * Stores values unchecked, so a percentage outside 0 to 100 or a null id is kept as given.
     */
    public QosSettingConfiguration(String networkId, String dataType, int priority, int minimumReservationPct, boolean isEnabled) {
        this.networkId = networkId;
        this.dataType = dataType;
        this.priority = priority;
        this.minimumReservationPct = minimumReservationPct;
        this.isEnabled = isEnabled;
    }

    public String getNetworkId() {
        return networkId;
    }

    public void setNetworkId(String networkId) {
        this.networkId = networkId;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getMinimumReservationPct() {
        return minimumReservationPct;
    }

    public void setMinimumReservationPct(int minimumReservationPct) {
        this.minimumReservationPct = minimumReservationPct;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        QosSettingConfiguration that = (QosSettingConfiguration) o;

        if (priority != that.priority) return false;
        // The int is widened to double, so this behaves like a plain int comparison: 20 and 20
        // match, 20 and 21 do not.
        if (Double.compare(that.minimumReservationPct, minimumReservationPct) != 0) return false;
        if (isEnabled != that.isEnabled) return false;
        // Tolerates null: two null network ids count as equal, while null against non-null does
        // not.
        if (networkId != null ? !networkId.equals(that.networkId) : that.networkId != null) return false;
        return dataType != null ? dataType.equals(that.dataType) : that.dataType == null;

    }

    /**
     * Every field feeds the hash and has a setter, so changing an instance already held in a hash
     * set or used as a map key leaves it filed under its old hash.
     */
    @Override
    public int hashCode() {
        int result;
        long temp;
        result = networkId != null ? networkId.hashCode() : 0;
        result = 31 * result + (dataType != null ? dataType.hashCode() : 0);
        result = 31 * result + priority;
        // Hashes the percentage through the bit pattern of its double value, folding the high 32
        // bits onto the low 32, in step with how equals compares it.
        temp = Double.doubleToLongBits(minimumReservationPct);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (isEnabled ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "NetworkDataTypeQosConfiguration{" +
                "networkId='" + networkId + '\'' +
                ", dataType='" + dataType + '\'' +
                ", priority=" + priority +
                ", minimumReservationPct=" + minimumReservationPct +
                ", isEnabled=" + isEnabled +
                '}';
    }
}
