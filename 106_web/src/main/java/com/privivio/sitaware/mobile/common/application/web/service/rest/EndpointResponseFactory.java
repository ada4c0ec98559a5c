/*
 * Maps the value returned by a reflected service method to a WebResponse, and the order of the
 * branches decides the outcome. Null gives 204 No Content, and a raw InputStream is streamed as
 * octet-stream. A ResourceResponse keeps its own stream and mime type, and a JAX-RS Response keeps
 * its status, headers and entity. Anything else is serialised to JSON through the ObjectConverter.
 */
package com.privivio.sitaware.mobile.common.application.web.service.rest;

import com.privivio.sitaware.mobile.common.application.web.WebResponse;
import com.privivio.sitaware.mobile.common.framework.api.resources.ResourceResponse;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.Response;

public class EndpointResponseFactory {
    
    private EndpointResponseFactory() {}

    public static WebResponse create(Object returnValue, ObjectConverter converter) throws IOException {
        // Null covers both a void method, for which Method.invoke returns null, and a method that
        // returned null; both become an empty 204 with an explicit zero length.
        if (returnValue == null) {
            return WebResponse.Builder.fromStatus(Response.Status.NO_CONTENT)
                    .content("")
                    .contentLength(0L)
                    .build();
        } else if (returnValue instanceof InputStream) {
            InputStream contentStream = (InputStream) returnValue;
            return WebResponse.ok()
                    .content(contentStream)
                    .mimeType("application/octet-stream")
                    .build();
        } else if(returnValue instanceof ResourceResponse) {
            ResourceResponse resource = (ResourceResponse) returnValue;
            return WebResponse.ok()
                    .content(resource.getStream())
                    .mimeType(resource.getMimeType())
                    .build();
        } else if (returnValue instanceof Response) {
            return fromResponse((Response) returnValue, converter);
        } else {
            // For example, an object serialised to {"id":1} becomes a 200 whose content is those
            // UTF-8 bytes held in memory, with mime type application/json.
            String response = converter.fromObject(returnValue);
            InputStream responseStream = new ByteArrayInputStream(response.getBytes(StandardCharsets.UTF_8));
            return WebResponse.ok()
                    .content(responseStream)
                    .mimeType("application/json")
                    .build();
        }
    }
    
    private static WebResponse fromResponse(Response jaxResponse, ObjectConverter jsonService) throws IOException {
        WebResponse.Builder builder = WebResponse.Builder.fromStatus(jaxResponse.getStatus());

        // The mime type comes from the Content-Type header, which is null when the Response sets
        // none.
        String mimeType = jaxResponse.getHeaderString(HttpHeaders.CONTENT_TYPE);
        builder = builder.mimeType(mimeType);
        
        // Multi-valued headers are added one value at a time, so each value gets its own header
        // entry.
        for(Map.Entry<String, List<String>> headerEntry : jaxResponse.getStringHeaders().entrySet()) {
            for(String header : headerEntry.getValue()) {
                builder.header(headerEntry.getKey(), header);
            }
        }

        // Any entity that is not an InputStream goes through JSON conversion rather than being
        // written as raw bytes.
        if (jaxResponse.getEntity() instanceof InputStream) {
            builder = builder.content((InputStream) jaxResponse.getEntity());
        } else {
            String response = jsonService.fromObject(jaxResponse.getEntity());
            InputStream responseStream = new ByteArrayInputStream(response.getBytes(StandardCharsets.UTF_8));
            builder = builder.content(responseStream);
        }
        return builder.build();
    }
}
