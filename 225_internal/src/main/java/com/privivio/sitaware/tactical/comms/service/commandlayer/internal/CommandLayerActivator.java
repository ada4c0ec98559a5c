/*
 * Starts the command layer bundle with an empty list of required services and, on start, registers
 * one command layer attachment compression plugin under the attachment compressing plugin
 * interface.
 */
package com.privivio.sitaware.tactical.comms.service.commandlayer.internal;

import com.privivio.sitaware.framework.utility.registration.SitawareBundleActivator;
import com.privivio.sitaware.tactical.comms.service.messaging.plugin.MessageAttachmentCompressingPlugin;

import java.util.Collection;
import java.util.Collections;

/**
 * Bundle activator registering the command layer attachment compression plugin.
 */
public class CommandLayerActivator extends SitawareBundleActivator {

    @Override
    protected Collection<Class<?>> getRequiredServices() {
        return Collections.emptyList();
    }

    @Override
    protected void onStart() {
        // The priority of 100 is stored and returned as it stands by the plugin's getPriority.
        registerService(MessageAttachmentCompressingPlugin.class, new CommandLayerAttachmentCompressionPlugin(100));
    }
}
