/*
 * Holds one association between a network service id and a network id, with a priority and a
 * minimum bandwidth reservation percentage. It also supplies the parsers that read arrays of these
 * from multi-string settings. The no-argument constructor starts from the values in DEFAULT_CFG,
 * and setters can then change each field. Equality and hashing cover all four fields.
 */
package com.privivio.sitaware.bm.admin.stc.core.settings.protocol;

import com.privivio.sitaware.framework.configuration.SettingParser;
import com.privivio.sitaware.framework.configuration.SettingParsers;

/**
 * This class is used to associate a Network Service with its Network Id
 */
public class NsNetworkConfiguration {

    /**
     * The network id comes first in the arguments, so the defaults are network id "Socket ID", no
     * network service id, priority 10 and 0 percent reserved. The field is not final, so assigning
     * a new instance changes the starting values of objects made later by the no-argument
     * constructor.
     */
    public static transient NsNetworkConfiguration DEFAULT_CFG = new NsNetworkConfiguration("Socket ID", null, 10, 0);
    /**
     * Parses a single element, which the array parser below wraps, so it must be initialised
     * before that field; the declaration order ensures this.
     */
    private static final transient SettingParser<NsNetworkConfiguration> PARSER_MULTI_STRING_GENERIC =
            (SettingParser) new SettingParsers.GenericParserMultiString(NsNetworkConfiguration.class);
    public static final transient SettingParser<NsNetworkConfiguration[]> PARSER_MULTI_STRING_ARR_MULTI_STRING =
            (SettingParser) new SettingParsers.ArrayParserMultiString(NsNetworkConfiguration.class, PARSER_MULTI_STRING_GENERIC);

    private String networkServiceId;
    private String networkId;
    private int priority;
    private int minimumBandwidthReservationPct;

    /**
     * Default constructor used for deserialization.
     */
    public NsNetworkConfiguration() {
        // Reads DEFAULT_CFG at call time, so any field not set afterwards keeps the current
        // default value.
        this.networkServiceId = DEFAULT_CFG.getNetworkServiceId();
        this.networkId = DEFAULT_CFG.getNetworkId();
        this.priority = DEFAULT_CFG.getPriority();
        this.minimumBandwidthReservationPct = DEFAULT_CFG.getMinimumBandwidthReservationPct();
    }

    /**
     * The network id parameter comes before the network service id, which is the reverse of the
     * field order; swapping arguments at call sites compiles silently.
     */
    public NsNetworkConfiguration(String networkId, String networkServiceId, int priority, int minimumBandwidthReservationPct) {
        this.networkId = networkId;
        this.networkServiceId = networkServiceId;
        this.priority = priority;
        this.minimumBandwidthReservationPct = minimumBandwidthReservationPct;
    }

    public String getNetworkId() {
        return networkId;
    }

    public String getNetworkServiceId() {
        return networkServiceId;
    }

    public int getPriority() {
        return priority;
    }

    public int getMinimumBandwidthReservationPct() {
        return minimumBandwidthReservationPct;
    }

    public void setNetworkServiceId(String networkServiceId) {
        this.networkServiceId = networkServiceId;
    }

    public void setNetworkId(String networkId) {
        this.networkId = networkId;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setMinimumBandwidthReservationPct(int minimumBandwidthReservationPct) {
        this.minimumBandwidthReservationPct = minimumBandwidthReservationPct;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        NsNetworkConfiguration that = (NsNetworkConfiguration) o;

        if (priority != that.priority) {
            return false;
        }
        if (minimumBandwidthReservationPct != that.minimumBandwidthReservationPct) {
            return false;
        }
        // The comparison is null-safe: two null ids count as equal, while a null id and a non-null
        // id do not.
        if (networkServiceId != null ? !networkServiceId.equals(that.networkServiceId) : that.networkServiceId != null) {
            return false;
        }
        return networkId != null ? networkId.equals(that.networkId) : that.networkId == null;
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier scheme over the same fields as equals. For example, with
        // both ids null, priority 10 and 0 percent, the steps give 0, then 0, then 10, then 310.
        int result = networkServiceId != null ? networkServiceId.hashCode() : 0;
        result = 31 * result + (networkId != null ? networkId.hashCode() : 0);
        result = 31 * result + priority;
        result = 31 * result + minimumBandwidthReservationPct;
        return result;
    }
}
