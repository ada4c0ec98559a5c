/*
 * Callback that receives jmisb ST 0601 UAS Datalink messages, each tagged with the UUID of its
 * feed.
 */
package com.privivio.sitaware.tactical.comms.videoserver.api.klv;

import java.util.UUID;

import org.jmisb.api.klv.st0601.UasDatalinkMessage;

/**
 * KLV Metadata Subscriber interface
 */
public interface KlvMetadataSubscriber {
    void newKlvMetadata(UUID feedId, UasDatalinkMessage message);
}
