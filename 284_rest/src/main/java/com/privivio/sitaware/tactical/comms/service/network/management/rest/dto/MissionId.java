package com.privivio.sitaware.tactical.comms.service.network.management.rest.dto;

/**
 * Ids of the missions a network can be assigned to, the valid missions A to T. Jackson maps these
 * constants by name.
 */
public enum MissionId {
    A, B, C, D, E, F, G, H, I, J, K, L, M, N, O, P, Q, R, S, T
}
