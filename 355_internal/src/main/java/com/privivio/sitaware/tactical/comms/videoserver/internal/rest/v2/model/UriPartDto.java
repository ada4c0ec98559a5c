package com.privivio.sitaware.tactical.comms.videoserver.internal.rest.v2.model;

/**
 * The part of the feed URI that an option fills in.
 */
public enum UriPartDto {
    SCHEME,
    HOST,
    PORT,
    PATH,
    QUERY
}
