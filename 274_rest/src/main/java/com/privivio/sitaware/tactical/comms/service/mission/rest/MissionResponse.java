package com.privivio.sitaware.tactical.comms.service.mission.rest;

/** Marker interface for mission response objects */
public interface MissionResponse {
}
