package com.privivio.sitaware.admin.core.api.model.sse.config;

import com.privivio.sitaware.admin.core.api.model.sdk.config.SubnetConnection;
import com.privivio.sitaware.admin.core.api.model.sdk.config.SubnetProperties;

import java.util.UUID;

/**
 * A platform's connection to an IP subnet, identified by the platform's address and net mask on
 * that subnet (for example "127.0.0.1/8").
 *
 * @param <SubnetPropertiesType> An implementation of SubnetProperties
 * @param <SubnetConnectionType> The type of this implementation of SubnetConnection
 */
public abstract class IpNetmaskSubnetConnection<SubnetPropertiesType extends SubnetProperties, SubnetConnectionType extends SubnetConnection>
        extends SubnetConnection<SubnetPropertiesType, SubnetConnectionType> {

    private String ipNetMask;

    public IpNetmaskSubnetConnection(Class<SubnetConnectionType> connectionType, Class<SubnetPropertiesType> connectedToType) {
        super(connectionType, connectedToType);
    }

    public IpNetmaskSubnetConnection(Class<SubnetConnectionType> connectionType, Class<SubnetPropertiesType> connectedToType,
                                     UUID connectedPlatformId, UUID subnetId, String ipNetMask, Boolean active) {
        super(connectionType, connectedToType, connectedPlatformId, subnetId, active);
        this.ipNetMask = ipNetMask;
    }

    /**
     * @return the address and net mask of the connection
     */
    @Override
    public String getIdentifier() {
        return ipNetMask;
    }

    public String getIpNetMask() {
        return ipNetMask;
    }

    public void setIpNetMask(String ipNetMask) {
        this.ipNetMask = ipNetMask;
    }
}
