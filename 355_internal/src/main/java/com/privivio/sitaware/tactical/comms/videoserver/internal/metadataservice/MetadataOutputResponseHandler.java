package com.privivio.sitaware.tactical.comms.videoserver.internal.metadataservice;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerResponseContext;
import javax.ws.rs.container.ContainerResponseFilter;

import org.apache.cxf.jaxrs.utils.JAXRSUtils;
import org.apache.cxf.message.Message;

/**
 * Ensures that metadata clients receive Metadata as soon as possible.
 * The OutputStream used to deliver the data will normally buffer updates, however we want
 * to deliver them as soon as possible.
 */
public class MetadataOutputResponseHandler implements ContainerResponseFilter {

    /**
     * Swaps the response's output stream for one whose flush pushes the servlet buffer to the
     * client, so each flushed metadata packet leaves at once instead of waiting in the buffer.
     */
    @Override
    public void filter(ContainerRequestContext inContext,
                       ContainerResponseContext outContext) {
        Message message = JAXRSUtils.getCurrentMessage();

        Object hsrObj = message.get("HTTP.RESPONSE");

        // Only servlet-backed responses are wrapped; otherwise the output stream is left as it is.
        if (hsrObj instanceof HttpServletResponse) {
            final HttpServletResponse hsr = (HttpServletResponse) hsrObj;
            final OutputStream out = message
                    .getContent(OutputStream.class);
            message.setContent(OutputStream.class, new FilterOutputStream(out) {

                @Override
                public void flush() throws IOException {
                    hsr.flushBuffer();
                }
            });
        }
    }
}
