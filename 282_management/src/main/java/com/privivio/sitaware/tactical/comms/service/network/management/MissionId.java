package com.privivio.sitaware.tactical.comms.service.network.management;

import com.privivio.sitaware.framework.utility.internalapi.JapiAnnotations;

/**
 * Ids of the missions a network can be assigned to, the valid missions A to T.
 */
@JapiAnnotations.SDKUsersImplement
public enum MissionId {
    A, B, C, D, E, F, G, H, I, J, K, L, M, N, O, P, Q, R, S, T
}
