package com.privivio.sitaware.framework.utilityjse.sound;

/**
 * The clip priority dictates which clip are played first when queuing is enabled.
 */
public enum ClipPriority {
    /**
     * ClipData compares by this declaration order, so reordering these constants changes the queue
     * order.
     */
    LOW,
    MEDIUM,
    HIGH
}
