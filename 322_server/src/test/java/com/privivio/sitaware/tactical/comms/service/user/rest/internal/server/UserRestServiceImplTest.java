package com.privivio.sitaware.tactical.comms.service.user.rest.internal.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;
import com.privivio.sitaware.tactical.comms.service.common.changeset.ChangeSet;
import com.privivio.sitaware.tactical.comms.service.common.changeset.Token;
import com.privivio.sitaware.tactical.comms.service.user.api.DismountService;
import com.privivio.sitaware.tactical.comms.service.user.api.UserService;
import com.privivio.sitaware.tactical.comms.service.user.model.CallSignUser;
import com.privivio.sitaware.tactical.comms.service.user.model.User;
import com.privivio.sitaware.tactical.comms.service.user.rest.internalapi.model.CallSignUserChangeSetDto;
import com.privivio.sitaware.tactical.comms.service.user.rest.internalapi.model.CallSignUserDto;
import com.privivio.sitaware.tactical.comms.service.user.rest.internalapi.model.ChangeRequestDto;
import com.privivio.sitaware.tactical.comms.service.user.rest.internalapi.model.OrganizationUserDto;
import com.privivio.sitaware.tactical.comms.service.user.rest.internalapi.model.UserDto;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

/**
 * The resource the activator publishes turns the DTOs into users of the user service and the
 * change sets of the service back into DTOs. (Publishing it over CXF needs the running STC.)
 */
class UserRestServiceImplTest {

    private final ObjectMapper mapper = new ObjectMapper().registerModule(new JavaTimeModule());

    @Test
    void theResourceSetsAndListsCallSignUsers() throws Exception {
        List<User> stored = new ArrayList<>();
        UserService userService = (UserService) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {UserService.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("setUser")) {
                        stored.add((User) args[0]);
                        return null;
                    }
                    List<CallSignUser> created = new ArrayList<>();
                    stored.forEach(user -> created.add((CallSignUser) user));
                    return new ChangeSet<CallSignUser, UUID>(new Token("t2"), created, Collections.emptyList(), Collections.emptyList(), false);
                });
        UserRestServiceImpl api = new UserRestServiceImpl(userService, (DismountService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {DismountService.class}, (proxy, method, args) -> null));

        api.setCallSignUser(mapper.readValue("{\"callSign\":\"ALPHA 1\",\"displayName\":\"ALPHA 1\","
                + "\"timeOfLastModification\":\"2026-01-02T03:04:05Z\",\"dataExtensions\":[{\"key\":6,\"value\":\"CAM=\"}]}",
                CallSignUserDto.class));

        CallSignUser user = (CallSignUser) stored.get(0);
        assertEquals("ALPHA 1", user.getCallSign());
        assertEquals(1767323045000L, user.getTimeOfLastModification());
        ChangeRequestDto request = new ChangeRequestDto();
        request.setToken("t1");
        CallSignUserChangeSetDto changes = api.getCallSignUserChanges(request);
        assertEquals("t2", changes.getToken());
        assertEquals("ALPHA 1", changes.getCreatedUsers().get(0).getCallSign());
        assertEquals(6, changes.getCreatedUsers().get(0).getDataExtensions().get(0).getKey());
    }

    @Test
    void aUserReadAsTheBaseTypeTakesTheTypeItsFieldsName() throws Exception {
        UserDto user = mapper.readValue("{\"organizationId\":\"HQ\",\"callSignAliases\":[\"A\"]}", UserDto.class);
        assertInstanceOf(OrganizationUserDto.class, user);
        assertTrue(mapper.writeValueAsString(user).contains("\"organizationId\":\"HQ\""));
    }
}
