/*
 * Proposes an IP port for a new subnet of one configured type within a network. It collects the
 * network's subnets whose class is that type or a subtype, orders them by port, and returns one
 * more than the highest port, wrapping to rangeStart once rangeEnd is reached.
 */
package com.privivio.sitaware.admin.core.api.model.sse.config;

import com.privivio.sitaware.admin.core.api.model.sdk.config.StcNetworkConfig;
import com.privivio.sitaware.admin.core.api.model.sdk.config.SubnetProperties;

import java.util.Comparator;
import java.util.SortedSet;
import java.util.TreeSet;

public class NetworkUniquePortGenerator<T extends IpPortConnection> {
    private final Class<T> configType;
    private final int rangeStart;
    private final int rangeEnd;

    public NetworkUniquePortGenerator(Class<T> configType, Integer rangeStart, Integer rangeEnd) {
        // Rejects nulls here so unboxing into the int fields cannot throw; the order of rangeStart
        // and rangeEnd is not checked.
        if(configType == null || rangeStart == null || rangeEnd == null) {
            throw new IllegalArgumentException("All arguments must be not null");
        }
        this.configType = configType;
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
    }

    public Integer getUniquePort(StcNetworkConfig stcNetwork) {
        Integer lastPort = rangeStart;
        SortedSet<IpPortConnection> allSubnets = new TreeSet<>(new IpPortConnectionComparator());
        for (SubnetProperties subnetProperties : stcNetwork.getSubnets()) {
            if (configType.isAssignableFrom(subnetProperties.getClass())) {
                allSubnets.add((IpPortConnection) subnetProperties);
            }
        }
        // With rangeStart 5000 and rangeEnd 5002: no matching subnets gives 5000, highest port
        // 5000 gives 5001, highest port 5002 gives 5000 again. Ports below rangeStart are not
        // raised, so a highest port of 80 gives 81.
        if(!allSubnets.isEmpty()) {
            lastPort = allSubnets.last().getIpPort();
            // Nulls sort first, so last() is null only when every matching subnet has no port.
            if(lastPort == null) {
                lastPort = rangeStart;
            } else {
                if(lastPort < rangeEnd) {
                    lastPort++;
                } else {
                    lastPort = rangeStart;
                }
            }
        }
        return lastPort;
    }

    /**
     * Orders null ports before any number; because the TreeSet treats equal ports as one element,
     * subnets sharing a port collapse into one, which leaves last() unchanged.
     */
    private static class IpPortConnectionComparator implements Comparator<IpPortConnection> {
        @Override
        public int compare(IpPortConnection network1, IpPortConnection network2) {
            final Integer ipPort1 = network1.getIpPort();
            final Integer ipPort2 = network2.getIpPort();

            if(ipPort1 == null && ipPort2 == null) {
                return 0;
            } else if(ipPort1 == null) {
                return -1;
            } else if(ipPort2 == null) {
                return 1;
            } else {
                return ipPort1.compareTo(ipPort2);
            }
        }
    }
}
