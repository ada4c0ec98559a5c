/*
 * Fans metadata out to HTTP clients that keep a streaming response open. Each getMetadataStream
 * call registers the response's output stream in a shared set and parks the request thread on that
 * stream's monitor. sendMetadata encodes each update once with MetadataPacket and writes it to
 * every registered stream. A failed write removes the stream and wakes its parked thread, which
 * ends the response.
 */
package com.privivio.sitaware.tactical.comms.videoserver.internal.metadataservice;

import com.privivio.sitaware.tactical.comms.videoserver.api.metadataconsumer.MetadataConsumer;
import com.privivio.sitaware.tactical.comms.videoserver.rest.api.v1.MetadataWebService;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.StreamingOutput;

public class MetadataWebServiceImpl implements MetadataWebService, MetadataConsumer {

    /**
     * Concurrent set so sendMetadata can iterate over it while requests add or remove streams at
     * the same time.
     */
    private Set<OutputStream> subscribers = Collections.newSetFromMap(new ConcurrentHashMap<>());

    @Override
    public Response getMetadataStream() {
        return Response.ok(new StreamingOutput() {
            @Override
            public void write(OutputStream output) throws IOException,
                    WebApplicationException {

                subscribers.add(output);

                // wait releases this monitor, so sendMetadata can lock the same stream to write
                // while this thread sleeps.
                synchronized (output) {
                    try {
                        // Wait until a failed write removes this stream from the subscribers
                        while (subscribers.contains(output)) {
                            output.wait();
                        }
                    } catch (InterruptedException e) {
                        // Restores the interrupt flag; the removal below still runs, so no later
                        // write targets this stream.
                        Thread.currentThread().interrupt();
                    }
                }

                subscribers.remove(output);
            }
        }).build();
    }

    @Override
    public void sendMetadata(UUID feedId, ByteBuffer metadata) {

        ByteBuffer encodedPacket = MetadataPacket.encode(new MetadataPacket(feedId, metadata));
        // Leaves the caller's buffer with no remaining bytes, as if it had been read.
        metadata.position(metadata.limit());

        for (OutputStream subscriber : subscribers) {
            // Resets the position to 0 so each subscriber is written the whole packet from the
            // start of the shared encoded buffer.
            encodedPacket.rewind();
            synchronized (subscriber) {
                try {
                    subscriber.write(encodedPacket.array(), encodedPacket.position(), encodedPacket.limit());
                    subscriber.flush();
                } catch (IOException e) {
                    // If we couldn't write to output stream after connected, then just
                    // break (closed or other error) and force the connection to close
                    subscribers.remove(subscriber);
                    subscriber.notifyAll();
                }
            }
        }
    }

    int getNoOfSubscribers() {
        return subscribers.size();
    }
}
