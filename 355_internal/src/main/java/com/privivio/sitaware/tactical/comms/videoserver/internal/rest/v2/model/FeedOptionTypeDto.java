package com.privivio.sitaware.tactical.comms.videoserver.internal.rest.v2.model;

/**
 * The kind of value an option takes.
 */
public enum FeedOptionTypeDto {
    NUMBER,
    BOOLEAN,
    STRING,
    ENUM
}
