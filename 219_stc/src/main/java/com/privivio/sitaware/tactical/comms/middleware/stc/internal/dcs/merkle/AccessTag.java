package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.merkle;

/**
 * Empty. Marks the package-private {@link LruIterator} constructor.
 */
class AccessTag {}
