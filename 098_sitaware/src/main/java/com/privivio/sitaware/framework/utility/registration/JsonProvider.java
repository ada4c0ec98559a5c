package com.privivio.sitaware.framework.utility.registration;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;
import com.fasterxml.jackson.jaxrs.json.JacksonJsonProvider;

import javax.ws.rs.core.MediaType;

/**
 * The JSON provider of the REST services registered with JSON enabled: BMServiceUtil names this
 * class, and it is registered as their "SwflJsonProvider" intent (OSGI-INF descriptor), which CXF
 * DOSGi adds to each such endpoint. The java.time values of the v2/v3 DTOs go over the wire as
 * ISO-8601 text, as the clients' mapper (003 ServiceProxyCreator) writes and reads them. The
 * subtype that a DTO's fields deduce (323 UserDto) is loaded by class name: through this bundle,
 * which imports every package, not through the request thread's context class loader, whose copy of
 * the class is not the bundle's. The mapper is built on first use, as JacksonJsonProvider builds its
 * default one: the provider itself is created while the bundles start, before the REST exports.
 */
public class JsonProvider extends JacksonJsonProvider {

    private ObjectMapper mapper;

    @Override
    protected synchronized ObjectMapper _locateMapperViaProvider(Class<?> type, MediaType mediaType) {
        if (mapper == null) {
            mapper = new ObjectMapper().registerModule(new JavaTimeModule()).disable(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS)
                    .setTypeFactory(TypeFactory.defaultInstance().withClassLoader(JsonProvider.class.getClassLoader()));
        }
        return mapper;
    }
}
