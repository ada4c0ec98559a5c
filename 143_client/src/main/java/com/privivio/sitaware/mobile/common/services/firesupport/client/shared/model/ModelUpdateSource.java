package com.privivio.sitaware.mobile.common.services.firesupport.client.shared.model;

/**
 * Defines the source of a model update action.
 * USER indicates that the model update was initiated by a user.
 * STC indicates that the action is executed because of an incoming STC transaction.
 * MODEL indicates that the action is executed because of the model itself (Not USER or STC based).
 */
public enum ModelUpdateSource {
    USER,
    STC,
    MODEL,
    /**
     * Callers switching on this enum must also handle SYSTEM, which the list above omits.
     */
    SYSTEM
}
