/*
 * Marker type selecting DecodedFragment's constructor that takes an untyped id.
 */
package com.privivio.sitaware.tactical.comms.middleware.stc.internal.dcs.fragment2;

class SyntheticConstructorTag {}
