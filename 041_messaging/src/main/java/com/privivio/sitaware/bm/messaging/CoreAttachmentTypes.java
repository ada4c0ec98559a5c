package com.privivio.sitaware.bm.messaging;

/**
 * Defines the attachment types supported by the core system.
 * More attachment types may be available in plugins that are ready on the classpath.
 */
public final class CoreAttachmentTypes {

    /**
     * Representation of the attachment type used for sending FireSync-LW plans.
     */
    public static final String PLAN_ATTACHMENT_TYPE = "application/x-sw-fl-plan";
}
