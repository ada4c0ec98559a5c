/*
 * Adapts REST calls to UserGatewayService. Export fills in defaults for a paged change request,
 * calls the service and converts the returned DataSet to a DTO. Import converts incoming DTOs to
 * gateway users and passes them on. All conversion goes through UserGatewayConverter, and the
 * class holds no state beyond the service handed in at construction.
 */
package com.privivio.sitaware.tactical.comms.service.v1.user.gateway.rest.server.internal;

import com.privivio.sitaware.tactical.comms.service.common.changeset.Token;
import com.privivio.sitaware.tactical.comms.service.common.internalapi.dataset.DataSet;
import com.privivio.sitaware.tactical.comms.service.user.gateway.internalapi.UserGatewayService;
import com.privivio.sitaware.tactical.comms.service.user.gateway.internalapi.model.GatewayUser;
import com.privivio.sitaware.tactical.comms.service.user.rest.internalapi.model.ChangeRequestDto;
import com.privivio.sitaware.tactical.comms.service.v1.user.gateway.rest.server.internal.api.UsergatewayApi;
import com.privivio.sitaware.tactical.comms.service.v1.user.gateway.rest.server.internal.converters.UserGatewayConverter;
import com.privivio.sitaware.tactical.comms.service.v1.user.gateway.rest.server.internal.model.GatewayUserDataSetDto;
import com.privivio.sitaware.tactical.comms.service.v1.user.gateway.rest.server.internal.model.GatewayUserDto;

import java.util.List;

/**
 * Provides REST interface to users.
 */
class UserGatewayRestServiceImpl implements UsergatewayApi {

    /**
     * This is the limit passed to exportUsers when a change request leaves its limit out.
     */
    private static final int USER_GATEWAY_DEFAULT_SYMBOL_LIMITATION = 1000;

    private final UserGatewayService userGatewayService;

    public UserGatewayRestServiceImpl(UserGatewayService userGatewayService) {
        this.userGatewayService = userGatewayService;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public GatewayUserDataSetDto exportUsers(ChangeRequestDto changeRequestDto) {
        // A request with no limit is exported with 1000, while a limit of 50 is passed through
        // unchanged. Zero or negative limits are not checked here.
        int limit = changeRequestDto.getLimit() == null ? USER_GATEWAY_DEFAULT_SYMBOL_LIMITATION : changeRequestDto.getLimit();
        // A missing token is replaced by an empty-string Token, so the service receives a Token
        // object rather than null.
        Token currentToken = new Token(changeRequestDto.getToken() == null ? "" : changeRequestDto.getToken());
        DataSet<GatewayUser> dataSet = userGatewayService.exportUsers(currentToken, limit);
        return UserGatewayConverter.getGatewayUserDataSetDto(dataSet);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void importUsers(List<GatewayUserDto> gatewayUserDtoList) {
        // The whole list is converted before the service is called. One unknown DTO type therefore
        // throws before importUsers runs, and no user from that request reaches the service.
        userGatewayService.importUsers(UserGatewayConverter.getCollectionOfGatewayUser(gatewayUserDtoList));
    }
}
