package com.privivio.sitaware.tactical.comms.service.user.gateway.internalapi;

import com.privivio.sitaware.tactical.comms.service.common.changeset.Token;
import com.privivio.sitaware.tactical.comms.service.common.internalapi.dataset.DataSet;
import com.privivio.sitaware.tactical.comms.service.user.gateway.internalapi.model.GatewayUser;

import java.util.Collection;

/**
 * Interface for the Gateway client to access organizational users and call signs.
 */
public interface UserGatewayService {

    /**
     * Exports any users with modification time stamp greater than the input token, limited by count.
     *
     * @param token should be the earliest token of service
     * @param count amount of users to get from service
     * @return DataSet containing the new users since the input token
     */
    DataSet<GatewayUser> exportUsers(Token token, int count);

    /**
     * Import generated users from the gateway.
     *
     * @param users the collection of gateway users to import
     */
    void importUsers(Collection<GatewayUser> users);
}
