/*
 * Checks the user models: an OrganizationUser survives Java serialization with its id,
 * organization, call-sign aliases, custom attributes, extensions and modification time. A second
 * test checks that equality follows the derived user id, which ignores the case of the name but
 * depends on the user type.
 */
package com.privivio.sitaware.tactical.comms.service.user.model;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.jupiter.api.Test;

/**
 * Users are keyed by an id derived from their type and name; the models are serializable.
 */
class UserModelTest {

    @Test
    void organizationUserSurvivesSerialization() throws Exception {
        // The second constructor argument is the time of last modification, which is asserted as 7
        // after the round trip.
        OrganizationUser user = new OrganizationUser("1st Battalion", 7L);
        user.getCallSignAliases().add("ALPHA");
        user.getCustomAttributes().put("role", "HQ");
        // Extensions are keyed by a short; the value stored under key 4 must come back with the
        // same bytes.
        user.addExtension((short) 4, new byte[] {8, 1});

        // The user is written to an in-memory byte array and then read back into a new object, so
        // each field is compared across a real serialization round trip.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(user);
        }
        OrganizationUser read;
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            read = (OrganizationUser) in.readObject();
        }

        assertEquals(user.getUserId(), read.getUserId());
        assertEquals("1st Battalion", read.getOrganizationId());
        assertEquals(user.getCallSignAliases(), read.getCallSignAliases());
        assertEquals("HQ", read.getCustomAttributes().get("role"));
        assertArrayEquals(new byte[] {8, 1}, read.getExtensions().get((short) 4));
        assertEquals(7L, read.getTimeOfLastModification());
    }

    @Test
    void userIdIgnoresCaseOfNameButNotType() {
        // "Alpha" and "ALPHA" with different modification times still compare equal, so equality
        // ignores both the case of the name and the modification time.
        assertEquals(new CallSignUser("Alpha", 1L), new CallSignUser("ALPHA", 2L));
        // The same name gives different ids for a call-sign user and an organization user, so the
        // type is part of the id.
        assertNotEquals(new CallSignUser("Alpha", 1L).getUserId(), new OrganizationUser("Alpha", 1L).getUserId());
    }
}
