/*
 * Translates gateway users between the REST DTO model and the internal model in both directions,
 * dispatching on two concrete subtypes: call-sign users, which also carry a mounted track id, and
 * organization users. Inbound, each DTO's nested user goes through UserModelConverter and is
 * wrapped with its deletion flag. Outbound, each user in a DataSet is converted the same way, and
 * the data set's token and has-more flag are copied onto the result. Any other subtype raises
 * IllegalArgumentException, so a new user type needs a branch in both methods.
 */
package com.privivio.sitaware.tactical.comms.service.v1.user.gateway.rest.server.internal.converters;

import com.privivio.sitaware.tactical.comms.service.common.internalapi.dataset.DataSet;
import com.privivio.sitaware.tactical.comms.service.user.gateway.internalapi.model.GatewayCallSignUser;
import com.privivio.sitaware.tactical.comms.service.user.gateway.internalapi.model.GatewayOrganizationUser;
import com.privivio.sitaware.tactical.comms.service.user.gateway.internalapi.model.GatewayUser;
import com.privivio.sitaware.tactical.comms.service.user.model.CallSignUser;
import com.privivio.sitaware.tactical.comms.service.user.model.OrganizationUser;
import com.privivio.sitaware.tactical.comms.service.user.model.User;
import com.privivio.sitaware.tactical.comms.service.user.rest.internalapi.model.CallSignUserDto;
import com.privivio.sitaware.tactical.comms.service.user.rest.internalapi.model.OrganizationUserDto;
import com.privivio.sitaware.tactical.comms.service.v1.user.gateway.rest.server.internal.model.GatewayCallSignUserDto;
import com.privivio.sitaware.tactical.comms.service.v1.user.gateway.rest.server.internal.model.GatewayOrganizationUserDto;
import com.privivio.sitaware.tactical.comms.service.v1.user.gateway.rest.server.internal.model.GatewayUserDataSetDto;
import com.privivio.sitaware.tactical.comms.service.v1.user.gateway.rest.server.internal.model.GatewayUserDto;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

import static com.privivio.sitaware.framework.utility.validation.ArgumentValidation.assertNotNull;
import static com.privivio.sitaware.tactical.comms.service.user.rest.internalapi.model.converters.UserModelConverter.callSignUserToDto;
import static com.privivio.sitaware.tactical.comms.service.user.rest.internalapi.model.converters.UserModelConverter.callSignUserToObj;
import static com.privivio.sitaware.tactical.comms.service.user.rest.internalapi.model.converters.UserModelConverter.organizationUserToDto;
import static com.privivio.sitaware.tactical.comms.service.user.rest.internalapi.model.converters.UserModelConverter.organizationUserToObj;

/**
 * Converts between gateway user model objects and Dtos.
 */
public class UserGatewayConverter {

    /**
     * The private constructor blocks instantiation, because the class offers only static methods.
     */
    private UserGatewayConverter() {
    }

    /**
     * Get collection of GatewayUser object from GatewayUserDto.
     *
     * @param gatewayUserDtoList the list of GatewayUserDto.
     * @return the list of GatewayUser.
     */
    public static Collection<GatewayUser> getCollectionOfGatewayUser(List<GatewayUserDto> gatewayUserDtoList) {
        // The result keeps the input order, because the list is filled in loop order. An empty
        // input yields an empty collection.
        Collection<GatewayUser> collection = new ArrayList<>();
        for (GatewayUserDto gatewayUserDto : gatewayUserDtoList) {
            GatewayUser gatewayUser;
            // assertNotNull is applied to every DTO before the subtype check. A null DTO or a null
            // nested user throws NullPointerException here, through the chained getUser call.
            assertNotNull("TimeOfLastModification",
                    gatewayUserDto.getUser().getTimeOfLastModification());

            // The nested user is cast to CallSignUserDto. A call-sign wrapper holding another user
            // DTO type throws ClassCastException instead of the IllegalArgumentException below.
            if (gatewayUserDto instanceof GatewayCallSignUserDto) {
                UUID mountedTrackId = ((GatewayCallSignUserDto) gatewayUserDto).getMountedTrackId();
                gatewayUser = new GatewayCallSignUser(callSignUserToObj((CallSignUserDto) gatewayUserDto.getUser()),
                        gatewayUserDto.getIsDeleted(),
                        mountedTrackId);
            } else if (gatewayUserDto instanceof GatewayOrganizationUserDto) {
                gatewayUser = new GatewayOrganizationUser(organizationUserToObj((OrganizationUserDto) gatewayUserDto.getUser()),
                        gatewayUserDto.getIsDeleted());
            } else  {
                // This is reached by any GatewayUserDto subtype other than the two handled, such
                // as a new subclass without its own branch.
                throw new IllegalArgumentException("Unknown GatewayUserDto type: " + gatewayUserDto.getClass());
            }

            collection.add(gatewayUser);
        }

        return collection;
    }

    /**
     * Get GatewayUserDataSetDto from GatewayUser object.
     *
     * @param gatewayUserDataSet the changed user data set.
     * @return the changed user data set Dto object.
     */
    public static GatewayUserDataSetDto getGatewayUserDataSetDto(DataSet<GatewayUser> gatewayUserDataSet) {
        GatewayUserDataSetDto gatewayUserDataSetDto = new GatewayUserDataSetDto();
        List<GatewayUserDto> dataList = new ArrayList<>();
        for (GatewayUser gatewayUser : gatewayUserDataSet.getData()) {
            GatewayUserDto gatewayUserDto;
            User user = gatewayUser.getUser();

            // Dispatch here is on the nested User type, not on the wrapper. A CallSignUser must
            // therefore sit inside a GatewayCallSignUser, or the cast that reads the mounted track
            // id throws ClassCastException.
            if (user instanceof CallSignUser) {
                gatewayUserDto = new GatewayCallSignUserDto();
                gatewayUserDto.setUser(callSignUserToDto((CallSignUser) user));
                ((GatewayCallSignUserDto) gatewayUserDto).setMountedTrackId(((GatewayCallSignUser) gatewayUser).getMountedTrackId());

            } else if(user instanceof OrganizationUser) {
                gatewayUserDto = new GatewayOrganizationUserDto();
                gatewayUserDto.setUser(organizationUserToDto((OrganizationUser) user));

            } else {
                // Any User subtype other than the two handled ends the whole conversion, so no
                // partial data set is returned.
                throw new IllegalArgumentException("Unknown User type: " + user.getClass());
            }
            // The deletion flag is set after either branch, so deleted users appear in the export,
            // flagged rather than dropped.
            gatewayUserDto.setIsDeleted(gatewayUser.isDeleted());
            dataList.add(gatewayUserDto);
        }

        // An empty DataSet still produces a DTO, holding an empty list along with its token and
        // flag.
        gatewayUserDataSetDto.setData(dataList);
        // The token comes from the data set as a whole. A caller can send it back as the token of
        // the next export request and keep going while hasMoreData is true.
        gatewayUserDataSetDto.setToken(gatewayUserDataSet.getToken().getValue());
        gatewayUserDataSetDto.setHasMoreData(gatewayUserDataSet.hasMoreData());
        return gatewayUserDataSetDto;
    }
}
