/*
 * Checks that URLMatcher compiles a path pattern with {name} elements and matches request paths
 * element by element, capturing the named ones.
 */
package com.privivio.sitaware.mobile.common.application.web.service.rest.url;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class URLMatcherTest {

    @Test
    void capturesNamedElementsOfPathsWithTheSameElements() {
        // Repeated and edge slashes in the pattern are dropped, so it has four elements, like the
        // request path without a leading slash on the next line.
        URLMatcher matcher = URLMatcher.compile("/fire-mission//{missionId}/targets/{targetId}/");

        URLParams params = matcher.match("fire-mission/12/targets/a-3");
        assertEquals("12", params.getParam("missionId"));
        assertEquals("a-3", params.getParam("targetId"));
        // A name that is absent from the pattern gives null.
        assertNull(params.getParam("other"));

        // A path with fewer elements, a different literal or more elements gives null rather than
        // partial parameters.
        assertNull(matcher.match("/fire-mission/12/targets"));
        assertNull(matcher.match("/fire-mission/12/plans/a-3"));
        assertNull(matcher.match("/fire-mission/12/targets/a-3/x"));
    }

    @Test
    void rejectsPatternsWithRepeatedOrUnclosedNames() {
        // Compilation rejects a name used twice and a brace left open, both with
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> URLMatcher.compile("/{id}/x/{id}"));
        assertThrows(IllegalArgumentException.class, () -> URLMatcher.compile("/{id"));
    }
}
