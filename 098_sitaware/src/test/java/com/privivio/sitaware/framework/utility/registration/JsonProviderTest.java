/*
 * Drives JsonProvider directly through its JAX-RS writeTo and readFrom methods with the JSON media
 * type and no server; the two helpers turn a value into a UTF-8 string and a string into a
 * UserDto.
 */
package com.privivio.sitaware.framework.utility.registration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.privivio.sitaware.tactical.comms.service.user.rest.internalapi.model.CallSignUserDto;
import com.privivio.sitaware.tactical.comms.service.user.rest.internalapi.model.UserDto;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.annotation.Annotation;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.time.OffsetDateTime;

import javax.ws.rs.core.MediaType;

import org.junit.jupiter.api.Test;

/**
 * The JSON of the REST services registered with JSON enabled: dates as ISO-8601 text both ways, and
 * the subtypes that a DTO's fields deduce loaded as the bundles load them.
 */
class JsonProviderTest {

    /**
     * One provider per test instance, which JUnit creates anew for each test method by default.
     */
    private final JsonProvider provider = new JsonProvider();

    @Test
    void datesAreWrittenAsIsoTextAndReadBackInTheClientsForm() throws Exception {
        CallSignUserDto user = new CallSignUserDto();
        user.setCallSign("ALPHA 1");
        user.setTimeOfLastModification(OffsetDateTime.parse("2026-01-02T04:04:05+01:00"));

        String json = write(user);
        // as 003's ServiceProxyCreator writes them, with milliseconds
        UserDto read = read(json.replace("2026-01-02T04:04:05+01:00", "2026-01-02T03:04:05.000Z"));

        // The expected text fixes the property order, nulls written as null, empty collections as
        // {} and [], and the offset kept as given rather than turned into UTC.
        assertEquals("{\"id\":null,\"displayName\":null,\"timeOfLastModification\":\"2026-01-02T04:04:05+01:00\",\"customAttributes\":{},"
                + "\"dataExtensions\":[],\"callSign\":\"ALPHA 1\"}", json);
        // Comparing instants lets the read value carry another offset than the one written.
        assertEquals(user.getTimeOfLastModification().toInstant(), read.getTimeOfLastModification().toInstant());
    }

    @Test
    void aDeducedSubtypeIsTheOneOfItsBaseTypeWhateverTheThreadsContextClassLoader() throws Exception {
        Thread thread = Thread.currentThread();
        ClassLoader own = thread.getContextClassLoader();
        // The STC's request threads have the launcher's class path, with other copies of the classes than the bundles'.
        try (URLClassLoader launcher = new URLClassLoader(new URL[] {UserDto.class.getProtectionDomain().getCodeSource().getLocation()}, null)) {
            thread.setContextClassLoader(launcher);
            // The JSON holds only callSign, so the subtype must be deduced from it; the check
            // against this test's CallSignUserDto fails if the provider resolved the type through
            // the context loader's copy.
            assertInstanceOf(CallSignUserDto.class, read("{\"callSign\":\"ALPHA 1\"}"));
        } finally {
            // Restoring in finally keeps the foreign loader from leaking into later tests on this
            // thread.
            thread.setContextClassLoader(own);
        }
    }

    private String write(Object value) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The null stands in for the HTTP headers map.
        provider.writeTo(value, value.getClass(), value.getClass(), new Annotation[0], MediaType.APPLICATION_JSON_TYPE, null, out);
        return out.toString(StandardCharsets.UTF_8);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private UserDto read(String json) throws Exception {
        // The raw Class cast fits UserDto.class to the provider's type parameter, hence the
        // suppressed warnings.
        return (UserDto) provider.readFrom((Class) UserDto.class, UserDto.class, new Annotation[0], MediaType.APPLICATION_JSON_TYPE, null,
                new ByteArrayInputStream(json.getBytes(StandardCharsets.UTF_8)));
    }
}
