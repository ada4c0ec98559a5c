package com.privivio.sitaware.framework.utility.registration;

import com.fasterxml.jackson.jaxrs.json.JacksonJsonProvider;

/**
 * The JSON provider of the REST services registered with JSON enabled: BMServiceUtil names this
 * class, and it is registered as their "SwflJsonProvider" intent (OSGI-INF descriptor), which CXF
 * DOSGi adds to each such endpoint.
 */
public class JsonProvider extends JacksonJsonProvider {
}
