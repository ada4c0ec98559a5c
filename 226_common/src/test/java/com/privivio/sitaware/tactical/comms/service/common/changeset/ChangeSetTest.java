/*
 * Checks that two ChangeSet instances built from the same token and the same change lists are
 * equal and hash alike, and that changing only the token makes them unequal.
 */
package com.privivio.sitaware.tactical.comms.service.common.changeset;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.util.Arrays;
import java.util.Collections;

import org.junit.jupiter.api.Test;

class ChangeSetTest {

    @Test
    void changeSetsAreEqualByTokenAndChanges() {
        ChangeSet<String, Integer> changes = new ChangeSet<>(new Token("42"), Arrays.asList("a"), Collections.emptyList(), Arrays.asList(7), false);

        assertEquals(changes, new ChangeSet<>(new Token("42"), Arrays.asList("a"), Collections.<String>emptyList(), Arrays.asList(7), false));
        assertEquals(changes.hashCode(), new ChangeSet<>(new Token("42"), Arrays.asList("a"), Collections.<String>emptyList(), Arrays.asList(7), false).hashCode());
        // Only the token value differs here, "43" against "42", so the inequality comes from the
        // token alone.
        assertNotEquals(changes, new ChangeSet<>(new Token("43"), Arrays.asList("a"), Collections.<String>emptyList(), Arrays.asList(7), false));
    }
}
